/*
 * Stands in for the scope a measurement runs in, passed to LayoutMeasurer.measure.
 */
package unnamed;

public interface MeasureContext {
}
