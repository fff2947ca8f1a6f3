/*
 * Stands in for a Compose item type that a filter leaves out.
 */
package unnamed;

public interface ExcludedItem {
}
