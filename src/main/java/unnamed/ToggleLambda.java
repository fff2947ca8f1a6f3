// Click handler that flips a Boolean state (kind 3: a history date group's expanded flag).
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ToggleLambda implements Function0 {
    public final MutableValue state;
    public final byte kind;

    public ToggleLambda(MutableValue state, byte kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
        return Unit.INSTANCE;
    }
}
