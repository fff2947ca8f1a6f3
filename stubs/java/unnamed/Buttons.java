// Stands in for Material's Button: a clickable node around its content (invoked with a scope).
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class Buttons {
    public static void button(Function0 onClick, UiModifier modifier, boolean enabled, Function3 content,
            UiComposer composer) {
        UiNode node = composer.startNode("button", modifier);
        node.onClick = onClick;
        node.enabled = enabled;
        content.invoke(UiScope.INSTANCE, composer, 0);
        composer.end(true);
    }
}
