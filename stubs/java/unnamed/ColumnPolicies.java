// Stands in for Compose's columnMeasurePolicy.
package unnamed;

public final class ColumnPolicies {
    /**
     * Builds a new policy on every call, unlike Compose, which remembers it.
     */
    public static ColumnPolicy columnPolicy(ArrangementSpec arrangement, HorizontalAlign alignment, UiComposer composer, int changed) {
        return new ColumnPolicy(arrangement, alignment);
    }
}
