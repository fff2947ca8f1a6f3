// The history list. Kind 26 is the list content: one item per date, keyed by the date and the
// filter. Kind 0 is one date's item: a header that folds and unfolds it (ScreenLambda default type)
// and, while unfolded, the texts saved that day, each with its category unless one category is
// chosen.
package unnamed;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

public final class HistoryListContent implements Function1, Function3 {
    static final DateTimeFormatter HEADER_FORMAT = DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL);

    public final List entries;
    public final Long selectedCategoryId;
    public final byte kind;

    public HistoryListContent(List entries, Long selectedCategoryId, byte kind) {
        this.entries = entries;
        this.selectedCategoryId = selectedCategoryId;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope) {
        LazyItems items = (LazyItems) scope;
        // The rows come ordered by date, so one date's rows are consecutive.
        ArrayList day = null;
        String date = null;
        for (int i = 0; i < entries.size(); i++) {
            HistoryRow row = (HistoryRow) entries.get(i);
            if (!row.entry.date.equals(date)) {
                if (day != null) {
                    items.item(date + "|" + selectedCategoryId, new HistoryListContent(day, selectedCategoryId, (byte) 0));
                }
                day = new ArrayList();
                date = row.entry.date;
            }
            day.add(row);
        }
        if (day != null) {
            items.item(date + "|" + selectedCategoryId, new HistoryListContent(day, selectedCategoryId, (byte) 0));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object flagsArg) {
        UiComposer composer = (UiComposer) composerArg;
        Object expanded = composer.rememberedValue();
        if (expanded == ComposerDefaults.EMPTY) {
            expanded = new MutableValue(Boolean.TRUE);
            composer.updateRememberedValue(expanded);
        }
        String date = ((HistoryRow) entries.get(0)).entry.date;
        Object day = composer.rememberedValue();
        if (day == ComposerDefaults.EMPTY) {
            day = new MutableValue(LocalDate.parse(date));
            composer.updateRememberedValue(day);
        }
        new ScreenLambda(expanded, HEADER_FORMAT, day, (byte) 3).invoke(scope, composer, 0);
        if (((Boolean) ((MutableValue) expanded).getValue()).booleanValue()) {
            composer.startReplaceGroup(1);
            for (int i = 0; i < entries.size(); i++) {
                HistoryRow row = (HistoryRow) entries.get(i);
                composer.startNode("row", LayoutDefaults.testTag(UiHelpers.padPair(EmptyModifier.INSTANCE, 16.0f, 8.0f), "history_entry_" + row.entry.id));
                composer.startReplaceGroup(selectedCategoryId == null ? 1 : 0);
                if (selectedCategoryId == null) {
                    // The filter menu's label rule: the name, or the deleted-category label.
                    new ContentLambda(row.category, (byte) 19).invoke(composer, Integer.valueOf(0));
                }
                composer.end(false);
                TextViews.text(row.entry.text, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                composer.end(true);
            }
            composer.end(false);
        } else {
            composer.startReplaceGroup(0);
            composer.end(false);
        }
        return Unit.INSTANCE;
    }
}
