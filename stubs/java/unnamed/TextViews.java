// Stands in for Material's Text: a text node with the string, the modifier's tag and the colour
// when one was given (bit 2 of the defaults mask clear).
package unnamed;

public final class TextViews {
    public static void text(String text, UiModifier modifier, long color, long fontSize, long letterSpacing,
            Object decoration, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines,
            TextLook style, UiComposer composer, int changed, int changed1, int defaults) {
        UiNode node = composer.startNode("text", modifier);
        node.text = text;
        if ((defaults & 4) == 0) {
            node.color = color;
        }
        composer.end(true);
    }
}
