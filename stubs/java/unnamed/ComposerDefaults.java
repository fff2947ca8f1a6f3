// Stands in for Compose's Composer.Companion.Empty under another holder name; the same object,
// since callers compare it with ==.
package unnamed;

public final class ComposerDefaults {
    public static final EmptySentinel EMPTY = ComposerConstants.EMPTY;
}
