package unnamed;

/**
 * Holds delegate only and adds no behaviour of its own.
 */
public final class ModifierWrapper extends c31 {
    public final bm1 delegate;

    public ModifierWrapper(final bm1 delegate) {
        this.delegate = delegate;
    }
}
