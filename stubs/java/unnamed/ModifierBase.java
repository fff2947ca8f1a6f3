/*
 * Stands in for the modifier base class that ModifierWrapper extends.
 */
package unnamed;

public abstract class ModifierBase {
}
