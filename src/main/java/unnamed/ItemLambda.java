// Headline of a history date group (kind 27): the state's date written with the formatter.
package unnamed;

import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Composes one text from the state's current value each time it is invoked. The composer is the
 * first argument, and the flags are not read.
 */
public final class ItemLambda implements Function2 {
    public final DateTimeFormatter formatter;
    public final ObservableState state;
    public final byte kind;

    public ItemLambda(DateTimeFormatter formatter, ObservableState state, byte kind) {
        this.formatter = formatter;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        UiComposer composer = (UiComposer) composerArg;
        // The state's value must be a TemporalAccessor that has the fields the formatter prints,
        // or format throws a DateTimeException. A value that is not temporal fails the cast.
        String headline = formatter.format((TemporalAccessor) state.getValue());
        TextViews.text(headline, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
        return Unit.INSTANCE;
    }
}
