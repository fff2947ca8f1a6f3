// Stands in for Compose's RowScope.weight element.
package unnamed;

public final class WeightModifier extends ModifierElement {
    public final boolean fill;

    public WeightModifier(float weight, boolean fill) {
        super(LAYOUT, Float.valueOf(weight));
        this.fill = fill;
    }
}
