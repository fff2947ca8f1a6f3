// Stands in for Compose's Composer.Empty marker of a slot that holds nothing yet.
package unnamed;

public final class EmptySentinel {
}
