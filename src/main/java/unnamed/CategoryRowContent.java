/*
 * Holds every argument of one category row and replays them into LayoutKit.categoryRow whenever it
 * is invoked with a composer, so the row can be drawn again later with the same owner, id, state
 * and callbacks. The constructor only stores values; invoke reads them all, passes them on in the
 * order categoryRow takes, and returns Unit.
 */
package unnamed;

import app.garrevo.dayfile.data.CategoryEntity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class CategoryRowContent implements Function2 {
    public final CategoryEntity owner;
    public final int categoryId;
    public final boolean enabled;
    public final UiModifier label;
    public final Function1 onClick;
    public final Function1 onLongClick;
    public final Function1 onToggle;
    public final Function1 onEdit;
    public final Function1 onDelete;
    public final boolean selected;
    public final int flags;

    public CategoryRowContent(CategoryEntity owner, int categoryId, boolean enabled, UiModifier label, Function1 onClick, Function1 onLongClick, Function1 onToggle, Function1 onEdit, Function1 onDelete, boolean selected, int flags) {
        this.owner = owner;
        this.categoryId = categoryId;
        this.enabled = enabled;
        this.label = label;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onToggle = onToggle;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
        this.selected = selected;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object c, Object changed) {
        UiComposer composer = (UiComposer) c;
        // The second argument is ignored; the stored flags go through updateChangedFlags with the
        // lowest bit forced on, so stored flags of 6 become 7 before conversion.
        int changedFlag = FlagUtil.updateChangedFlags(this.flags | 1);
        LayoutKit.categoryRow(this.owner, this.categoryId, this.enabled, this.label, this.onClick, this.onLongClick, this.onToggle, this.onEdit, this.onDelete, this.selected, composer, changedFlag);
        return Unit.INSTANCE;
    }
}
