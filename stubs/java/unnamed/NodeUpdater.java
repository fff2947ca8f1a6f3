// Stands in for Compose's Updater.set: applies a setter to the node being built.
package unnamed;

public final class NodeUpdater {
    public static void set(NodeSetter setter, UiComposer composer, Object value) {
        setter.apply(composer.currentNode(), value);
    }

    /** The real updater reconciles the modifier here; a recorded node needs nothing. */
    public static void prepare(UiComposer composer) {
    }
}
