/*
 * Stands in for the glyph data of one matched span that TextFilter.filter receives.
 */
package unnamed;

public interface GlyphInfo {
}
