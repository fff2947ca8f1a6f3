// Stands in for Compose's stringResource under a third holder name.
package unnamed;

public final class StringResources {
    public static String get(int id, UiComposer composer) {
        return StringLookup.string(id, composer);
    }
}
