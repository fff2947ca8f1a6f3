// Stands in for Compose's size modifiers; sizes are not recorded since nothing is laid out.
package unnamed;

public final class SizeModifiers {
    public static final FillModifier FILL_MAX_WIDTH = new FillModifier("width");
    public static final ModifierElement FULL_WIDTH = FILL_MAX_WIDTH;
    public static final FillModifier FILL_MAX_SIZE = new FillModifier("size");

    public static LayoutModifier height(UiModifier modifier, float height) {
        return LayoutModifier.with(modifier, ModifierElement.LAYOUT, null);
    }

    public static LayoutModifier size(UiModifier modifier, float size) {
        return LayoutModifier.with(modifier, ModifierElement.LAYOUT, null);
    }
}
