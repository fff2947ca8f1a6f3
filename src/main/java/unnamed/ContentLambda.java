// Text of one history filter menu item (kind 19): "all categories" for the null id, the deleted
// label with the id for a deleted category, else the name.
package unnamed;

import app.garrevo.dayfile.R;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ContentLambda implements Function2 {
    public final CategoryOption category;
    public final byte kind;

    public ContentLambda(CategoryOption category, byte kind) {
        this.category = category;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        UiComposer composer = (UiComposer) composerArg;
        String label;
        if (category.id == null) {
            label = StringLookup.string(R.string.category_all, composer);
        } else if (category.deleted) {
            label = StringLookup.format(R.string.history_deleted_category_option, new Object[]{category.name, category.id}, composer);
        } else {
            label = category.name;
        }
        TextViews.text(label, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
        return Unit.INSTANCE;
    }
}
