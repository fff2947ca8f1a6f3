// Stands in for Material's DropdownMenuItem: a clickable node around its text content. The boolean
// arrives as a defaulted placeholder when bit 2 of the mask is set, and the item is then enabled.
package unnamed;

import kotlin.jvm.functions.Function0;

public final class MenuItems {
    public static void menuItem(ComposableBlock text, Function0 onClick, boolean enabled, UiModifier modifier,
            UiComposer composer, int changed, int defaults) {
        UiNode node = composer.startNode("menuItem", modifier);
        node.onClick = onClick;
        node.enabled = (defaults & 4) != 0 || enabled;
        text.invoke(composer, 0);
        composer.end(true);
    }
}
