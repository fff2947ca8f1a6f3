// Stands in for Material's ListItem: a node around its headline; a click comes from the modifier.
package unnamed;

public final class ListItems {
    public static void listItem(ComposableBlock headline, UiModifier modifier, Object overline, Object supporting,
            Object leading, UiComposer composer, int changed, int defaults) {
        composer.startNode("listItem", modifier);
        headline.invoke(composer, 0);
        composer.end(true);
    }
}
