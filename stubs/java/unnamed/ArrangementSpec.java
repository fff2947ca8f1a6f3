// Stands in for Compose's Arrangement: kept only as a value, nothing is placed.
package unnamed;

public class ArrangementSpec {
    /** 0 start/top, 1 space between. */
    public final byte kind;

    public ArrangementSpec(byte kind) {
        this.kind = kind;
    }
}
