// The name field's supporting text in the category editor: the error message (a string resource id
// held in the state) while there is one, nothing otherwise.
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class StateContent implements Function2 {
    public final MutableValue state;
    /** Only kind 2 (the name error) is built. */
    public final byte kind;

    public StateContent(MutableValue state, byte kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        UiComposer composer = (UiComposer) composerArg;
        Integer messageId = (Integer) state.getValue();
        // Each branch in its own group, so the message node never takes the place of another.
        if (messageId != null) {
            composer.startReplaceGroup(1);
            TextViews.text(StringLookup.string(messageId.intValue(), composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                    null, composer, 0, 0, 131070);
            composer.end(false);
        } else {
            composer.startReplaceGroup(0);
            composer.end(false);
        }
        return Unit.INSTANCE;
    }
}
