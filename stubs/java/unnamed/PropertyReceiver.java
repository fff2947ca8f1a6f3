/*
 * Stands in for Compose's semantics receiver: a node's semantics properties set by key.
 */
package unnamed;

public interface PropertyReceiver {
    void set(Object key, Object value);
}
