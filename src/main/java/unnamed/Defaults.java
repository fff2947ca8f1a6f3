/*
 * Exposes SharedObjects.DEFAULT_ENTRY as the constant DEFAULT to any implementing type.
 */
package unnamed;

public interface Defaults {
    SharedObjects DEFAULT = SharedObjects.DEFAULT_ENTRY;
}
