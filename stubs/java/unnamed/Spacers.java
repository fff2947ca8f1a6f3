// Stands in for Compose's Spacer: an empty node.
package unnamed;

public final class Spacers {
    public static void spacer(UiComposer composer, UiModifier modifier) {
        composer.startNode("spacer", modifier);
        composer.end(true);
    }
}
