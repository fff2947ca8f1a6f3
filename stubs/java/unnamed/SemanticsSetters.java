/*
 * Stands in for Compose's semantics setter of a node's int value.
 */
package unnamed;

public final class SemanticsSetters {
    public static void applyValue(PropertyReceiver receiver, int value) {
        receiver.set(PropertyKeys.valueProperty, Integer.valueOf(value));
    }
}
