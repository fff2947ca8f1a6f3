package unnamed;

import app.garrevo.dayfile.data.CategoryEntity;

/**
 * Captures every argument for one category row and renders it with them when invoked.
 */
public final class CategoryRowContent implements PairFunction {
    public final CategoryEntity owner;
    public final int categoryId;
    public final boolean enabled;
    public final UiModifier label;
    public final ValueCallback onClick;
    public final ValueCallback onLongClick;
    public final ValueCallback onToggle;
    public final ValueCallback onEdit;
    public final ValueCallback onDelete;
    public final boolean selected;
    public final int flags;

    public CategoryRowContent(CategoryEntity owner, int categoryId, boolean enabled, UiModifier label, ValueCallback onClick, ValueCallback onLongClick, ValueCallback onToggle, ValueCallback onEdit, ValueCallback onDelete, boolean selected, int flags) {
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
    public final Object invoke(Object c, Object c1) {
        ComposerHandle composer = (ComposerHandle) c;
        // Bit 1 is forced on before the captured flags pass through updateChangedFlags, so every
        // call carries it.
        int changedFlag = FlagUtil.updateChangedFlags(this.flags | 1);
        LayoutKit.categoryRow(this.owner, this.categoryId, this.enabled, this.label, this.onClick, this.onLongClick, this.onToggle, this.onEdit, this.onDelete, this.selected, composer, changedFlag);
        return UnitResult.INSTANCE;
    }
}
