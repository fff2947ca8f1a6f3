// Stands in for the Compose scope of a card's column content; the content only null-checks it. UiScope
// implements every scope.
package unnamed;

public interface ColumnContent {
}
