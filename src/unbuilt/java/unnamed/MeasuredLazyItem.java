/*
 * Wraps a measured LayoutResult together with lazy-list bookkeeping. Alignment lines, placement,
 * width, height, rulers and layer callback are all forwarded to measureResult. withDisplacement
 * tries to shift every scrollable MeasuredLine in items by an amount without measuring again. It
 * changes those lines in place (their offsets, placement arrays and animator offsets) and returns
 * a new wrapper that shares the same items list and measureResult. It returns null when the shift
 * cannot be applied. getSize packs width and height into one long.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MeasuredLazyItem implements LayoutResult {
    public final MeasuredLine owner;
    public final int index;
    public final boolean reverse;
    public final float offset;
    public final LayoutResult measureResult;
    public final float spacing;
    public final boolean scrollable;
    public final ItemAnimator animator;
    public final PlacementAnimator placementAnimator;
    public final long offsetKey;
    public final int spanCount;
    public final List items;
    public final int mainAxisSize;
    public final int crossAxisSize;
    public final int contentPadding;
    public final MeasurementScope measurementScope;
    public final int key;
    public final int contentType;

    public MeasuredLazyItem(MeasuredLine owner, int index, boolean reverse, float offset, LayoutResult measureResult,
                   float spacing, boolean scrollable, ItemAnimator animator, PlacementAnimator placementAnimator,
                   long offsetKey, int spanCount, List items, int mainAxisSize, int crossAxisSize,
                   int contentPadding, MeasurementScope measurementScope, int key, int contentType) {
        this.owner = owner;
        this.index = index;
        this.reverse = reverse;
        this.offset = offset;
        this.measureResult = measureResult;
        this.spacing = spacing;
        this.scrollable = scrollable;
        this.animator = animator;
        this.placementAnimator = placementAnimator;
        this.offsetKey = offsetKey;
        this.spanCount = spanCount;
        this.items = items;
        this.mainAxisSize = mainAxisSize;
        this.crossAxisSize = crossAxisSize;
        this.contentPadding = contentPadding;
        this.measurementScope = measurementScope;
        this.key = key;
        this.contentType = contentType;
    }

    @Override
    public final Map getAlignmentLines() {
        return this.measureResult.getAlignmentLines();
    }

    @Override
    public final void placeChildren() {
        this.measureResult.placeChildren();
    }

    @Override
    public final Function2 getPlacementCallback() {
        return this.measureResult.getPlacementCallback();
    }

    @Override
    public final int getHeight() {
        return this.measureResult.getHeight();
    }

    @Override
    public final Function1 getRulers() {
        return this.measureResult.getRulers();
    }

    @Override
    public final Function1 getLayerCallback() {
        return this.measureResult.getLayerCallback();
    }

    @Override
    public final int getWidth() {
        return this.measureResult.getWidth();
    }

    /**
     * Every rejection happens before the loop changes anything, so a null result leaves the lines
     * untouched. The call is rejected when the item is scrollable, items is empty, owner is null,
     * the new index is out of range, the first or last line is nonScrollable, or the shift reaches
     * the available room.
     */
    public final MeasuredLazyItem withDisplacement(int displacement, boolean arrange) {
        if (this.scrollable || this.items.isEmpty() || this.owner == null) {
            return null;
        }
        int itemCount = this.owner.getExtent();
        // With index 5 and displacement 2 the new index is 3, which must lie in the range from 0
        // up to but not including owner.getExtent().
        int newIndex = this.index - displacement;
        if (newIndex < 0 || newIndex >= itemCount) {
            return null;
        }

        MeasuredLine first = (MeasuredLine) ListFunctions.first(this.items);
        MeasuredLine last = (MeasuredLine) ListFunctions.last(this.items);
        if (first.nonScrollable || last.nonScrollable) {
            return null;
        }

        int firstOffset = first.offset;
        int crossSize = this.crossAxisSize;
        int mainSize = this.mainAxisSize;
        if (displacement < 0) {
            // For example, first offset 10, extent 50 and mainSize 40 give 20; last offset 100,
            // extent 30 and crossSize 120 give 10. The minimum is 10, so a displacement of -10
            // returns null and -5 goes on.
            int leadingAmount = (firstOffset + first.getExtent()) - mainSize;
            int lastOffset = last.offset + last.getExtent() - crossSize;
            if (Math.min(leadingAmount, lastOffset) <= -displacement) {
                return null;
            }
        } else {
            // For example, mainSize 40 minus first offset 10 gives 30, and crossSize 120 minus
            // last offset 100 gives 20. The room is 20, so a displacement of 20 returns null and
            // 19 goes on.
            int freeRoom = Math.min(mainSize - firstOffset, crossSize - last.offset);
            if (freeRoom <= displacement) {
                return null;
            }
        }

        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            MeasuredLine item = (MeasuredLine) this.items.get(i);
            boolean isReverse = item.reversed;
            int[] mainPlacement = item.placements;
            // Only the first and last lines were checked above, so nonScrollable lines in the
            // middle are simply left in place.
            if (item.nonScrollable) {
                continue;
            }
            item.offset += displacement;
            int length = mainPlacement.length;
            for (int k = 0; k < length; k++) {
                // Placements alternate two coordinates: reversed lines shift the odd indices and
                // the others shift the even ones. With [4, 7, 9, 7], not reversed, and a
                // displacement of 3, the result is [7, 7, 12, 7].
                int parity = k & 1;
                if ((isReverse && parity != 0) || (!isReverse && parity == 0)) {
                    mainPlacement[k] += displacement;
                }
            }
            // When arrange is set, the animator's stored offset for each placeable, keyed by the
            // line's key, is shifted as well; placeables without an entry are skipped.
            if (arrange) {
                int size2 = item.placeables.size();
                for (int m = 0; m < size2; m++) {
                    PlacementInfo placeableInfo = item.animator.getPlacement(m, item.key);
                    if (placeableInfo != null) {
                        // Offsets are packed as x in the high and y in the low 32 bits.
                        long packedOffset = placeableInfo.offset;
                        int offsetX;
                        int offsetY;
                        // Reversed lines move the low half, while other lines move the high half.
                        if (isReverse) {
                            offsetX = (int) (packedOffset >> 32);
                            offsetY = (int) (4294967295L & packedOffset) + displacement;
                        } else {
                            offsetX = (int) (packedOffset >> 32) + displacement;
                            offsetY = (int) (4294967295L & packedOffset);
                        }
                        // Masking the low half stops a negative value from sign-extending over the
                        // high half. For x 5 and y -1, the low half becomes 0xFFFFFFFF and the
                        // high half still reads 5.
                        long newOffsetY = offsetY & 4294967295L;
                        long newOffsetX = offsetX;
                        long newPackedOffset = (newOffsetX << 32) | newOffsetY;
                        placeableInfo.offset = newPackedOffset;
                    }
                }
            }
        }

        // The new wrapper stores the displacement as its offset and is marked reverse if this one
        // was reverse or the displacement is positive.
        MeasuredLazyItem newItem = new MeasuredLazyItem(this.owner, newIndex, this.reverse || displacement > 0, displacement, this.measureResult, this.spacing, this.scrollable, this.animator, this.placementAnimator, this.offsetKey, this.spanCount, this.items, this.mainAxisSize, this.crossAxisSize, this.contentPadding, this.measurementScope, this.key, this.contentType);
        return newItem;
    }

    public final long getSize() {
        // Width goes in the high 32 bits and height in the low 32 bits, so width 100 and height 50
        // give (100 << 32) | 50.
        return ((long) this.measureResult.getWidth() << 32) | (this.measureResult.getHeight() & 4294967295L);
    }
}
