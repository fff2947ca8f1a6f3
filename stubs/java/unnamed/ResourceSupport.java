// Stands in for Compose's stringResource under another holder name.
package unnamed;

public final class ResourceSupport {
    public static String stringResource(int id, UiComposer composer) {
        return StringLookup.string(id, composer);
    }
}
