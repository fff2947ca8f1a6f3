// Click handler that flips a Boolean state (kind 3: a history date group's expanded flag).
package unnamed;

public final class ToggleLambda implements NoArgFunction {
    public final MutableValue state;
    public final byte kind;

    public ToggleLambda(MutableValue state, byte kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
        return UnitResult.INSTANCE;
    }
}
