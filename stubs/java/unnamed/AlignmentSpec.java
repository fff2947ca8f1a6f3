// Stands in for Compose's Alignment, kept as a value. failState is Kotlin's error() that R8 merged
// into this class.
package unnamed;

public class AlignmentSpec {
    /** 0 start/top, 1 center. */
    public final byte kind;

    public AlignmentSpec(byte kind) {
        this.kind = kind;
    }

    public static void failState(String message) {
        throw new IllegalStateException(message);
    }
}
