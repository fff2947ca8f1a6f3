// Stands in for Material's Button: a clickable node around its content (invoked with a scope).
package unnamed;

public final class Buttons {
    public static void button(NoArgFunction onClick, UiModifier modifier, boolean enabled, TriFunction content,
            UiComposer composer) {
        UiNode node = composer.startNode("button", modifier);
        node.onClick = onClick;
        node.enabled = enabled;
        content.invoke(UiScope.INSTANCE, composer, 0);
        composer.end(true);
    }
}
