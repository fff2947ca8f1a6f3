// Stands in for Compose's Arrangement.spacedBy: a gap between children, kept as a value.
package unnamed;

public final class SpacedArrangement extends VerticalArrangement {
    public final float space;
    public final AlignmentSpec alignment;

    public SpacedArrangement(float space, AlignmentSpec alignment) {
        super((byte) 2);
        this.space = space;
        this.alignment = alignment;
    }
}
