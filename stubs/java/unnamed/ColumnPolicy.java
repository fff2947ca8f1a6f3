// Stands in for Compose's column measure policy.
package unnamed;

public final class ColumnPolicy extends LayoutPolicy {
    public ColumnPolicy(ArrangementSpec arrangement, AlignmentSpec alignment) {
        super("column", arrangement, alignment);
    }
}
