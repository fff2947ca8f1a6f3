// Stands in for the Compose scope of a settings section's content; the content only null-checks it. UiScope
// implements every scope.
package unnamed;

public interface SectionScope {
}
