// Stands in for Compose's Image: a node whose text is the content description.
package unnamed;

public final class Images {
    public static void image(DrawablePainter painter, String description, UiModifier modifier, Object alignment,
            Object contentScale, float alpha, UiComposer composer, int changed) {
        UiNode node = composer.startNode("image", modifier);
        node.text = description;
        composer.end(true);
    }
}
