// Click on a history filter menu item (kind 6): selects the option's category (null = all) in the
// history model and closes the menu.
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ClickLambda implements Function0 {
    public final HistoryModel model;
    public final CategoryOption category;
    public final MutableValue expandedState;
    public final byte kind;

    public ClickLambda(HistoryModel model, CategoryOption category, MutableValue expandedState, byte kind) {
        this.model = model;
        this.category = category;
        this.expandedState = expandedState;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        model.selectCategory(category.id);
        expandedState.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
