// Stands in for the Compose scope of a text field's label; the content only null-checks it. UiScope
// implements every scope.
package unnamed;

public interface LabelScope {
}
