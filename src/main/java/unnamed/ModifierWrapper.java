/*
 * A ModifierBase that only holds the delegate given at construction.
 */
package unnamed;

public final class ModifierWrapper extends ModifierBase {
    public final ModifierDelegate delegate;

    public ModifierWrapper(final ModifierDelegate delegate) {
        this.delegate = delegate;
    }
}
