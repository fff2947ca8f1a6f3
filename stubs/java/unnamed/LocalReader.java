/*
 * Stands in for Compose's reader of composition locals; the stand-in composer is one.
 */
package unnamed;

public interface LocalReader {
    Object consume(LocalKey key);
}
