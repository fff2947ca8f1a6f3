package unnamed;

/**
 * Produces the layout result for a context and the packed value p.
 */
public interface LayoutMeasurer {
    LayoutResult measure(MeasureContext placeable, long p);
}
