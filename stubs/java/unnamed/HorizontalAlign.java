// Stands in for Compose's Alignment.Horizontal.
package unnamed;

public final class HorizontalAlign extends AlignmentSpec {
    public HorizontalAlign(byte kind) {
        super(kind);
    }
}
