// Stands in for the Compose scope of a lazy list item; the content only null-checks it. UiScope
// implements every scope.
package unnamed;

public interface ListItemScope {
}
