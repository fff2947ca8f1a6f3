// A shared holder: one row of the categories list (app code) and Compose's verticalScroll and
// rememberScrollState under other names.
package unnamed;

import app.garrevo.dayfile.data.CategoryEntity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LayoutKit {
    static final ComposableLambda DELETE_LABEL = new ComposableLambda(9, false, new ScreenContentLambda((byte) 9));

    /**
     * The category's name (a click opens it), its enabled switch, move up/down buttons (off at the
     * ends of the list and while dragging) and delete. Ids go to the move and toggle callbacks, the
     * category itself to open and delete.
     */
    public static void categoryRow(CategoryEntity category, int index, boolean isLast, UiModifier modifier,
            Function1 onMoveUp, Function1 onMoveDown, Function1 onToggleEnabled, Function1 onOpen,
            Function1 onDelete, boolean dragging, UiComposer composer, int changed) {
        Long id = Long.valueOf(category.id);
        composer.startNode("row", LayoutDefaults.testTag(modifier, "category_row_" + id));
        TextViews.text(category.name, ClickModifiers.clickable(new WeightModifier(1.0f, true), true, null, new BoundCall(onOpen, category), 0),
                0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131068);
        Switches.toggle(category.enabled, new BoundCall(onToggleEnabled, id), LayoutDefaults.testTag(EmptyModifier.INSTANCE, "category_enabled_" + id),
                !dragging, null, composer, 0, 0);
        iconButton(new BoundCall(onMoveUp, id), "category_move_up_" + id, index > 0 && !dragging, composer);
        iconButton(new BoundCall(onMoveDown, id), "category_move_down_" + id, !isLast && !dragging, composer);
        Buttons.button(new BoundCall(onDelete, category), LayoutDefaults.testTag(EmptyModifier.INSTANCE, "category_delete_" + id), !dragging,
                DELETE_LABEL, composer);
        composer.end(true);
    }

    private static void iconButton(Function0 onClick, String tag, boolean enabled, UiComposer composer) {
        UiNode node = composer.startNode("iconButton", LayoutDefaults.testTag(EmptyModifier.INSTANCE, tag));
        node.onClick = onClick;
        node.enabled = enabled;
        composer.end(true);
    }

    public static LayoutModifier verticalScrollWith(UiModifier modifier, ListScrollState state) {
        return UiFunctions.verticalScroll(modifier, state);
    }

    public static ListScrollState rememberScrollHandle(UiComposer composer) {
        return UiFunctions.rememberScrollState(composer);
    }
}
