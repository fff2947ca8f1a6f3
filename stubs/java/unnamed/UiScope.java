// The one scope object the stand-in composables pass to their content: every Compose scope the
// content casts to (column, row, box, menu, list item, label, scaffold padding).
package unnamed;

public final class UiScope implements ColumnContent, ItemScope, ButtonScope, LabelScope, SectionScope, ListItemScope,
        ContentScope, PaddingSpec {
    public static final UiScope INSTANCE = new UiScope();
}
