// Stands in for Compose's padding modifiers under another holder name.
package unnamed;

/**
 * Padding amounts are ignored here, unlike Compose, which insets content by them.
 */
public final class UiHelpers {
    public static LayoutModifier padAll(UiModifier modifier, float all) {
        return LayoutModifier.with(modifier, ModifierElement.LAYOUT, null);
    }

    public static LayoutModifier padBy(UiModifier modifier, PaddingSpec padding) {
        return LayoutModifier.with(modifier, ModifierElement.LAYOUT, null);
    }

    public static LayoutModifier padPair(UiModifier modifier, float horizontal, float vertical) {
        return LayoutModifier.with(modifier, ModifierElement.LAYOUT, null);
    }

    public static LayoutModifier padSymmetric(UiModifier modifier, float horizontal, float vertical, int defaults) {
        return LayoutModifier.with(modifier, ModifierElement.LAYOUT, null);
    }
}
