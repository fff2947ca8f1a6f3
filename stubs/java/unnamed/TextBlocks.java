// Stands in for Material's Text under another holder name; hands on to TextViews.
package unnamed;

public final class TextBlocks {
    public static void text(String text, UiModifier modifier, long color, long fontSize, long letterSpacing,
            Object decoration, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines,
            TextLook style, UiComposer composer, int changed, int changed1, int defaults) {
        TextViews.text(text, modifier, color, fontSize, letterSpacing, decoration, lineHeight, overflow, softWrap,
                maxLines, minLines, style, composer, changed, changed1, defaults);
    }
}
