// Stands in for Material's ExposedDropdownMenuBox and DropdownMenu and for Compose's LazyColumn.
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class Containers {
    /**
     * The dropdown box: always composes its content (the anchor shows even when collapsed); a host
     * click inside it asks onExpandedChange for the opposite state.
     */
    public static void expandable(boolean expanded, Function1 onExpandedChange, UiModifier modifier, Object content,
            UiComposer composer, int changed) {
        UiNode node = composer.startNode("dropdown", modifier);
        node.expanded = Boolean.valueOf(expanded);
        node.onToggle = onExpandedChange;
        ((Function3) content).invoke(UiScope.INSTANCE, composer, 0);
        composer.end(true);
    }

    /** The menu of a dropdown: its items exist only while expanded. */
    public static void menu(boolean expanded, UiModifier modifier, Function3 content, UiComposer composer) {
        composer.startReplaceGroup(expanded ? 1 : 0);
        if (expanded) {
            composer.startNode("menu", modifier);
            content.invoke(UiScope.INSTANCE, composer, 0);
            composer.end(true);
        }
        composer.end(false);
    }

    /** A list node with every item composed in order, each in a group keyed by its key. */
    public static void lazyColumn(UiModifier modifier, ListScrollState state, Object contentPadding, Object reverse,
            Object arrangement, Object alignment, boolean userScroll, Object fling, Function1 content,
            UiComposer composer, int changed, int defaults) {
        LazyItems items = new LazyItems();
        content.invoke(items);
        composer.startNode("list", modifier);
        for (int i = 0; i < items.keys.size(); i++) {
            Object key = items.keys.get(i);
            composer.startReplaceGroup(key == null ? i : key.hashCode());
            items.contents.get(i).invoke(UiScope.INSTANCE, composer, 0);
            composer.end(false);
        }
        composer.end(true);
    }
}
