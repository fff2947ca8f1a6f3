// Stands in for Compose's Composer.Companion.Empty: the one object an empty remember slot holds,
// since callers compare it with ==.
package unnamed;

public final class ComposerDefaults {
    public static final EmptySentinel EMPTY = new EmptySentinel();
}
