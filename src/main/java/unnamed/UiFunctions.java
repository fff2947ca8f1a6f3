// A shared holder: the categories list (app code) and Compose's verticalScroll and
// rememberScrollState.
package unnamed;

import app.garrevo.dayfile.data.CategoryEntity;

import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class UiFunctions {
    /**
     * One row per category, in list order. onReorder and onCommit belong to dragging a row, which
     * needs a pointer gesture the stand-in UI does not have; the move buttons reorder instead.
     */
    public static void categoryList(List categories, Function2 onReorder, Function0 onCommit, Function1 onMoveUp,
            Function1 onMoveDown, Function1 onToggleEnabled, Function1 onOpen, Function1 onDelete,
            UiModifier modifier, UiComposer composer, int changed) {
        composer.startNode("list", modifier);
        for (int i = 0; i < categories.size(); i++) {
            CategoryEntity category = (CategoryEntity) categories.get(i);
            composer.startReplaceGroup(Long.hashCode(category.id));
            // Each row runs through its restart lambda, which holds the row's arguments.
            new CategoryRowContent(category, i, i == categories.size() - 1, EmptyModifier.INSTANCE, onMoveUp, onMoveDown,
                    onToggleEnabled, onOpen, onDelete, false, 0).invoke(composer, Integer.valueOf(0));
            composer.end(false);
        }
        composer.end(true);
    }

    public static LayoutModifier verticalScroll(UiModifier modifier, ListScrollState state) {
        return LayoutModifier.with(modifier, ModifierElement.LAYOUT, state);
    }

    public static ListScrollState rememberScrollState(UiComposer composer) {
        Object state = composer.rememberedValue();
        if (state == ComposerDefaults.EMPTY) {
            state = new ListScrollState(0, 0);
            composer.updateRememberedValue(state);
        }
        return (ListScrollState) state;
    }
}
