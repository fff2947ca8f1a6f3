/*
 * Stands in for a measured layout's result, returned by LayoutMeasurer.measure.
 */
package unnamed;

public interface LayoutResult {
}
