/*
 * Key that wraps a value through gb1 and reuses its equality and text, but equals only other
 * CompositeKey instances and multiplies the inherited hash by 961.
 */
package unnamed;

public final class CompositeKey extends gb1 {
    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        return other != null && other instanceof CompositeKey && super.equals(other);
    }

    @Override
    public final int hashCode() {
        return super.hashCode() * 31 * 31;
    }

    public CompositeKey(final jc1 value) {
        super(value);
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
