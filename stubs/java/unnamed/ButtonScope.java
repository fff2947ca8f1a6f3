// Stands in for the Compose scope of a button's row content; the content only null-checks it. UiScope
// implements every scope.
package unnamed;

public interface ButtonScope {
}
