// Stands in for Compose's Box with no content: a node whose colour comes from its background.
package unnamed;

public final class ShapeBox {
    public static void draw(UiModifier modifier, UiComposer composer, int changed) {
        composer.startNode("box", modifier);
        composer.end(true);
    }
}
