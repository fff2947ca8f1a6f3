package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class TextRange {
    public final int[] range;
    public String text;

    public TextRange() {
        this.range = new int[2];
    }

    public abstract int[] findLineAt(int offset);

    public abstract int[] findWordAt(int offset);

    // Reuses the shared two-element array instead of allocating a new one.
    public final int[] rangeOf(final int start, final int end) {
        // Returns null for a negative bound or an empty range. Callers must copy the result before
        // the next call overwrites it.
        if (start < 0 || end < 0 || start == end) {
            return null;
        }
        final int[] range = this.range;
        range[0] = start;
        range[1] = end;
        return range;
    }

    public final String getText() {
        final String result;
        if (text != null) {
            result = text;
        } else {
            // With text unset, the field name goes into Kotlin's uninitialized-property error, and
            // throw null raises a NullPointerException should that call return.
            Intrinsics.throwUninitializedPropertyAccessException("text");
            throw null;
        }
        return result;
    }
}
