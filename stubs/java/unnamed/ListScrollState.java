// Stands in for Compose's LazyListState and ScrollState: a scroll position, kept but never moved
// since nothing is laid out.
package unnamed;

public final class ListScrollState {
    public final int firstIndex;
    public final int offset;

    public ListScrollState(int firstIndex, int offset) {
        this.firstIndex = firstIndex;
        this.offset = offset;
    }
}
