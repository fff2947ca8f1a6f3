package unnamed;

/**
 * Produces the layout result for a context and a packed value.
 */
public interface LayoutMeasurer {
    LayoutResult measure(MeasureContext context, long packedValue);
}
