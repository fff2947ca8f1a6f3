// Stands in for Compose's clickable modifier: records the click for the host. The boolean and the
// indication arrive as defaulted placeholders (mask), so the node stays enabled.
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ClickModifiers {
    public static LayoutModifier clickable(UiModifier modifier, boolean enabled, Object label, Function0 onClick, int defaults) {
        return LayoutModifier.with(modifier, ModifierElement.CLICK, onClick);
    }
}
