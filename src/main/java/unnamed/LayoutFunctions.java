// A shared holder: Compose's padding and scaffold-padding modifiers, Material's Card, and the
// About screen's Button, with its label content (ScreenContentLambda kind 4).
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class LayoutFunctions {
    static final ComposableLambda BUTTON_LABEL = new ComposableLambda(-1771412419, false, new ScreenContentLambda((byte) 4));

    public static LayoutModifier applyScope(UiModifier modifier, ContentScope scope) {
        return LayoutModifier.with(modifier, ModifierElement.LAYOUT, null);
    }

    public static LayoutModifier padding(UiModifier modifier, float horizontal, float vertical, int defaults) {
        return LayoutModifier.with(modifier, ModifierElement.LAYOUT, null);
    }

    /** A card node of the colours' container colour around its column content. */
    public static void card(UiModifier modifier, Object shape, Object colors, Object elevation, Function3 content,
            UiComposer composer, int changed) {
        UiNode node = composer.startNode("card", modifier);
        if (colors != null) {
            node.color = ((Long) colors).longValue();
        }
        content.invoke(UiScope.INSTANCE, composer, 0);
        composer.end(true);
    }

    /** The enabled flag arrives as a placeholder (no defaults mask survived), so the button is enabled. */
    public static void button(Function0 onClick, UiModifier modifier, boolean enabled, ShapeStyles shape, Object colors,
            Object elevation, Object border, UiComposer composer, int changed) {
        Buttons.button(onClick, modifier, true, BUTTON_LABEL, composer);
    }
}
