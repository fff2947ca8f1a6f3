/*
 * Positions items row by row: each item's width plus spacing gives its share, a row is packed
 * against the right edge of maxWidth in Ltr direction or laid out from zero otherwise, and each
 * item in a row is placed with that row's rowSizes value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class RowArrangement implements ki0 {
    public final ArrayList rows;
    public final r51 density;
    public final float spacing;
    public final int maxWidth;
    public final ArrayList rowSizes;


    public RowArrangement(final ArrayList rows, final r51 density, final float spacing, final int maxWidth, final ArrayList rowSizes) {
        this.rows = rows;
        this.density = density;
        this.spacing = spacing;
        this.maxWidth = maxWidth;
        this.rowSizes = rowSizes;
    }

    @Override
    public final Object k(Object o) {
        final uk1 placementScope = (uk1) o;
        final ArrayList rows = this.rows;
        final int rowCount = rows.size();
        for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
            final List rowItems = (List) rows.get(rowIndex);
            final int size = rowItems.size();
            final int[] itemWidths = new int[size];
            for (int itemIndex = 0; itemIndex < size; ++itemIndex) {
                final vk1 item = (vk1) rowItems.get(itemIndex);
                // Every item except the last gets the spacing, converted by density.b0, added to
                // its width.
                itemWidths[itemIndex] = item.e + (itemIndex < rowItems.size() - 1 ? this.density.b0(this.spacing) : 0);
            }

            final int[] positions = new int[size];
            if (this.density.getLayoutDirection() == uu0.Ltr) {
                int width = 0;
                for (int index = 0; index < size; ++index) {
                    width += itemWidths[index];
                }
                // Example: with maxWidth 100 and widths 30 and 20, the sum is 50, so the items
                // start at 50 and 80 and end flush at 100.
                int x = this.maxWidth - width;
                for (int index = 0; index < size; ++index) {
                    positions[index] = x;
                    x += itemWidths[index];
                }
            } else {
                // Positions are assigned from the last item backwards starting at 0, so with
                // widths 30 and 20 the last item sits at 0 and the first at 20.
                int x = 0;
                for (int index = size - 1; -1 < index; index--) {
                    positions[index] = x;
                    x += itemWidths[index];
                }
            }
            final int itemCount = rowItems.size();
            for (int index = 0; index < itemCount; index++) {
                uk1.h(placementScope, (vk1) rowItems.get(index), positions[index], ((Number) this.rowSizes.get(rowIndex)).intValue());
            }
        }
        return tm2.a;
    }
}
