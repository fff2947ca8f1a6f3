// The history filter dropdown's box content (kind 0): an anchor showing the chosen filter and,
// while expanded, the menu of categories (ScreenLambda type 2).
package unnamed;

import java.util.ArrayList;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

public final class CategoryDropdown implements Function3 {
    public final String label;
    public final MutableValue expandedState;
    public final ArrayList categories;
    public final HistoryController controller;
    public final byte kind;

    /**
     * The same expandedState is read by the anchor and handed to the menu content, so the content
     * acts on the state that opens the menu.
     */
    public CategoryDropdown(String label, MutableValue expandedState, ArrayList categories, HistoryController controller, byte kind) {
        this.label = label;
        this.expandedState = expandedState;
        this.categories = categories;
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object flagsArg) {
        UiComposer composer = (UiComposer) composerArg;
        // The anchor shows the label given at construction. A new filter shows only when this
        // content is built again with that filter's text.
        TextViews.text(label, LayoutDefaults.testTag(EmptyModifier.INSTANCE, "history_filter"), 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                null, composer, 0, 0, 131068);
        // The menu is open exactly while expandedState holds true. Its content, ScreenLambda type
        // 2, is remembered with the categories, the controller and the same expanded state.
        Containers.menu(((Boolean) expandedState.getValue()).booleanValue(), null,
                ComposableLambdas.remember(-820736269, new ScreenLambda(categories, controller, expandedState, (byte) 2), composer),
                composer);
        return Unit.INSTANCE;
    }
}
