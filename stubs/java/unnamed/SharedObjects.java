/*
 * Stands in for the holder of shared singleton objects; Defaults needs only its default entry.
 */
package unnamed;

public final class SharedObjects {
    public static final SharedObjects DEFAULT_ENTRY = new SharedObjects();
}
