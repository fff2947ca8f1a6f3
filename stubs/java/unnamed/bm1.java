/*
 * Stands in for the type of ModifierWrapper's delegate (obfuscated bm1); no member of it is called.
 */
package unnamed;

public interface bm1 {
}
