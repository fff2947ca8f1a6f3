// Stands in for Compose's Updater under a third holder name; hands on to
// NodeUpdater.
package unnamed;

public final class RuntimeSupport {
    public static void applySetter(NodeSetter setter, UiComposer composer, Object value) {
        NodeUpdater.set(setter, composer, value);
    }

    public static void applyKeyHash(KeyHashSetter setter, UiComposer composer, Integer keyHash) {
        NodeUpdater.set(setter, composer, keyHash);
    }

    public static void finishNodeSetup(UiComposer composer) {
        NodeUpdater.prepare(composer);
    }
}
