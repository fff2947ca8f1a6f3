// Stands in for Compose's Composer.Companion.Empty.
package unnamed;

public final class ComposerConstants {
    public static final EmptySentinel EMPTY = new EmptySentinel();
}
