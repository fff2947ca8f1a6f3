// Stands in for Compose's fillMaxWidth/fillMaxSize element.
package unnamed;

public final class FillModifier extends ModifierElement {
    public FillModifier(String axis) {
        super(LAYOUT, axis);
    }
}
