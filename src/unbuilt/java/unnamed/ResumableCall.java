/*
 * Continuation frame for PersistedStateLoader.load: its fields keep that method's locals while it
 * is suspended. invokeSuspend stores the resumed result and calls load again with this frame,
 * passing null or zero for every other argument.
 */
package unnamed;

public final class ResumableCall extends BaseContinuation {
    public StateSnapshot snapshot;
    public StateHolder stateHolder;
    public PersistedStateLoader owner;
    public Object result;
    public int label;
    public StateEntry firstState;
    public StateEntry secondState;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks the call as resumed
        this.label |= Integer.MIN_VALUE;
        return PersistedStateLoader.load(null, null, null, null, null, 0L, this);
    }

    public ResumableCall(Continuation continuation) {
        super(continuation);
    }
}
