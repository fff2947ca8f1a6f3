// Stands in for Compose UI's MeasurePolicy: with no layout, only what kind of container it makes.
package unnamed;

public class LayoutPolicy {
    public final String name;
    public final ArrangementSpec arrangement;
    public final AlignmentSpec alignment;

    public LayoutPolicy(String name, ArrangementSpec arrangement, AlignmentSpec alignment) {
        this.name = name;
        this.arrangement = arrangement;
        this.alignment = alignment;
    }
}
