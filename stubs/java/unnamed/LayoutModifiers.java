// Stands in for Compose's widthIn and padding modifiers (layout only, so not recorded).
package unnamed;

public final class LayoutModifiers {
    public static LayoutModifier constrain(UiModifier modifier, float min, float max, int defaults) {
        return LayoutModifier.with(modifier, ModifierElement.LAYOUT, null);
    }

    public static LayoutModifier padding(UiModifier modifier, float all) {
        return LayoutModifier.with(modifier, ModifierElement.LAYOUT, null);
    }

    public static LayoutModifier paddingSides(UiModifier modifier, float start, float top, float end, float bottom, int defaults) {
        return LayoutModifier.with(modifier, ModifierElement.LAYOUT, null);
    }
}
