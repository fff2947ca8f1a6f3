// Stands in for the Compose scope of the scaffold's PaddingValues; the content only null-checks it. UiScope
// implements every scope.
package unnamed;

public interface PaddingSpec {
}
