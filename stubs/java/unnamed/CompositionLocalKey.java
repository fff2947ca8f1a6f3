// Stands in for Compose's CompositionLocal under another name; every key is made as this class.
package unnamed;

public final class CompositionLocalKey extends LocalKey {
    public CompositionLocalKey(Object defaultValue) {
        super(defaultValue);
    }
}
