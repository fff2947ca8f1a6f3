// Stands in for Compose's CombinedModifier: the element list that every modifier helper returns.
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LayoutModifier implements UiModifier {
    public final List<ModifierElement> elements;

    public LayoutModifier(List<ModifierElement> elements) {
        this.elements = elements;
    }

    /** The elements of any modifier, outermost first. */
    public static List<ModifierElement> elementsOf(UiModifier modifier) {
        if (modifier instanceof LayoutModifier) {
            return ((LayoutModifier) modifier).elements;
        }
        if (modifier instanceof ModifierElement) {
            return Collections.singletonList((ModifierElement) modifier);
        }
        // Null (a defaulted argument) and the empty modifier carry nothing.
        return Collections.emptyList();
    }

    public static LayoutModifier join(UiModifier first, UiModifier second) {
        ArrayList<ModifierElement> elements = new ArrayList<ModifierElement>(elementsOf(first));
        elements.addAll(elementsOf(second));
        return new LayoutModifier(elements);
    }

    public static LayoutModifier with(UiModifier modifier, byte kind, Object value) {
        return join(modifier, new ModifierElement(kind, value));
    }
}
