/*
 * Stands in for the type of ModifierWrapper's delegate; no member of it is called.
 */
package unnamed;

public interface ModifierDelegate {
}
