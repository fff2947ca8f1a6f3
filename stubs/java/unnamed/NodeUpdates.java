// Stands in for Compose's Updater under another holder name; hands on to NodeUpdater.
package unnamed;

public final class NodeUpdates {
    public static void set(NodeSetter setter, UiComposer composer, Object value) {
        NodeUpdater.set(setter, composer, value);
    }

    public static void finishUpdate(UiComposer composer) {
        NodeUpdater.prepare(composer);
    }
}
