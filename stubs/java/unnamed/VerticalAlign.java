// Stands in for Compose's Alignment.Vertical.
package unnamed;

public final class VerticalAlign extends AlignmentSpec {
    public VerticalAlign(byte kind) {
        super(kind);
    }
}
