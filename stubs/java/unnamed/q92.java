/*
 * Stands in for the font-family base class (obfuscated q92) that DefaultFontFamily extends.
 */
package unnamed;

public abstract class q92 {
}
