// One attribution line of the About screen, in the note style.
package unnamed;

public final class Attributions {
    public static void attributionText(String text, UiComposer composer, int changed) {
        TextViews.text(text, LayoutModifiers.paddingSides(EmptyModifier.INSTANCE, 0.0f, 4.0f, 0.0f, 4.0f, 5), 0L, 0L, 0L, null, 0L, 0,
                false, 0, 0, ((TypeScale) composer.consume(TypographyLocals.LOCAL)).noteStyle, composer, 0, 0, 131070);
    }
}
