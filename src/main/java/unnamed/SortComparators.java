// Orders for the history filter options (ListMergeCoroutine): kind 9 the app's categories by their
// place in the list, kind 10 history-only categories by name.
package unnamed;

import app.garrevo.dayfile.data.CategoryEntity;

import java.util.Comparator;

public final class SortComparators implements Comparator {
    public final byte kind;

    public SortComparators(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        if (kind == 9) {
            return Integer.compare(((CategoryEntity) a).ordering, ((CategoryEntity) b).ordering);
        }
        return ((HistoryCategory) a).name.compareTo(((HistoryCategory) b).name);
    }
}
