// Stands in for Compose's Alignment, kept as a value.
package unnamed;

public class AlignmentSpec {
    /** 0 start/top, 1 center. */
    public final byte kind;

    public AlignmentSpec(byte kind) {
        this.kind = kind;
    }
}
