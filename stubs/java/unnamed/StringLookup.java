// Stands in for Compose's stringResource: resolves through the composition's Context.
package unnamed;

public final class StringLookup {
    public static String string(int id, UiComposer composer) {
        return composer.context.getString(id);
    }

    public static String format(int id, Object[] args, UiComposer composer) {
        return composer.context.getString(id, args);
    }
}
