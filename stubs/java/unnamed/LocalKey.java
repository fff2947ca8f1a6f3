// Stands in for Compose's CompositionLocal: a key with the value used when none is provided.
package unnamed;

public class LocalKey {
    public final Object defaultValue;

    public LocalKey(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** The value in force in the composition: the default, unless the key derives its value. */
    public Object valueIn(UiComposer composer) {
        return defaultValue;
    }
}
