// Callback that stores the Boolean it is given into a state: kind 2 the autocorrect switch, 3 the
// capitalization dropdown's expanded flag, 5 the history filter dropdown's expanded flag. All kinds
// do the same.
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class StateToggle implements Function1 {
    public final MutableValue state;
    public final byte kind;

    public StateToggle(MutableValue state, byte kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        state.setValue((Boolean) value);
        return Unit.INSTANCE;
    }
}
