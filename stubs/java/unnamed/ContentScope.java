// Stands in for the Compose scope of a scaffold's content (its padding); the content only null-checks it. UiScope
// implements every scope.
package unnamed;

public interface ContentScope {
}
