/*
 * Declares a text getter and a boolean filter over a start-to-end range of a character sequence.
 */
package unnamed;

public interface TextFilter {
    Object getText();

    boolean filter(CharSequence charSequence, int start, int end, GlyphInfo spanned);
}
