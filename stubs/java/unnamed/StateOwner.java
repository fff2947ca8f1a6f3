/*
 * Stands in for a Compose object that owns state a load callback reports to.
 */
package unnamed;

public interface StateOwner {
}
