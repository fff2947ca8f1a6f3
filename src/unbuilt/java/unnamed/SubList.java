/*
 * Read-only view over a range of a BaseList that stores the source, a start offset and a length
 * instead of copying. The range is checked once at construction, and each index is mapped by
 * adding the offset.
 */
package unnamed;

import java.util.List;

public final class SubList extends AbstractImmutableList {
    public final BaseList source;
    public final int fromIndex;
    public final int length;

    public SubList(BaseList source, int fromIndex, int toIndex) {
        super(0);
        this.source = source;
        this.fromIndex = fromIndex;
        IndexChecks.checkRange(fromIndex, toIndex, source.getSize());
        this.length = toIndex - fromIndex;
    }

    @Override
    public final int getSize() {
        return this.length;
    }

    @Override
    public final Object get(int i) {
        IndexChecks.checkIndex(i, this.length);
        return this.source.get(this.fromIndex + i);
    }

    @Override
    public final List subList(int i, int i2) {
        IndexChecks.checkRange(i, i2, this.length);
        int from = this.fromIndex;
        // Nested views point straight at the original source. For example, a view starting at 2,
        // sliced 1..3, becomes source range 3..5.
        return new SubList(this.source, i + from, from + i2);
    }
}
