// A shared holder: the settings section header (app code) and the background modifier
// (Compose's Modifier.background, recorded as the node's colour).
package unnamed;

public final class ComposeSupport {
    public static void sectionHeader(String title, UiComposer composer, int changed) {
        TextLook style = TextLook.copy(((TypeScale) composer.consume(TypographyLocals.LOCAL)).titleStyle, 0L, 0L, FontWeights.BOLD,
                null, 0L, 0L, null, 16777211);
        TextViews.text(title, LayoutModifiers.padding(EmptyModifier.INSTANCE, 16.0f), 0L, 0L, 0L, null, 0L, 0, false, 0, 0, style,
                composer, 0, 0, 131070);
    }

    public static LayoutModifier tinted(UiModifier modifier, long color, ShapeStyles shape) {
        return LayoutModifier.with(modifier, ModifierElement.BACKGROUND, Long.valueOf(color));
    }
}
