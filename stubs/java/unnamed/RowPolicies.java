// Stands in for Compose's rowMeasurePolicy.
package unnamed;

public final class RowPolicies {
    public static RowPolicy rowPolicy(ArrangementSpec arrangement, VerticalAlign alignment, UiComposer composer, int changed) {
        return new RowPolicy(arrangement, alignment);
    }
}
