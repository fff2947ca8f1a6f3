// Stands in for Material's Switch: a node with its checked state; a host toggle calls onChange with
// the opposite. The enabled argument is a defaulted placeholder when bit 3 of the mask is set.
package unnamed;

import kotlin.jvm.functions.Function1;

public final class Switches {
    public static void toggle(boolean checked, Function1 onChange, UiModifier modifier, boolean enabled,
            Object colors, UiComposer composer, int changed, int defaults) {
        UiNode node = composer.startNode("switch", modifier);
        node.checked = Boolean.valueOf(checked);
        node.onToggle = onChange;
        node.enabled = (defaults & 8) != 0 || enabled;
        composer.end(true);
    }
}
