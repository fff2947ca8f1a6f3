/*
 * Stands in for the density scope that LayoutDirectionScope extends.
 */
package unnamed;

public interface DensityScope {
}
