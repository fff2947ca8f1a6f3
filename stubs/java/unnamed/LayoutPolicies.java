// Stands in for Compose's remembered row/column measure policy factory (used for both).
package unnamed;

public final class LayoutPolicies {
    public static LayoutPolicy policy(ArrangementSpec arrangement, AlignmentSpec alignment, UiComposer composer, int changed) {
        return new LayoutPolicy("layout", arrangement, alignment);
    }
}
