/*
 * Stands in for the font-family base class that DefaultFontFamily extends.
 */
package unnamed;

public abstract class FontFamily {
}
