/*
 * Stands in for the modifier base class (obfuscated c31) that ModifierWrapper extends.
 */
package unnamed;

public abstract class c31 {
}
