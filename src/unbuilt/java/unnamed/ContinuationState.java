package unnamed;

/**
 * Continuation frame for a suspending call; the high bit of label marks a resumed call.
 */
public final class ContinuationState
extends ContinuationBase {
    public int label;
    public Object result;

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Or-ing the int sign bit leaves the lower bits of label unchanged.
        this.label |= 0x80000000;
        SuspendRoutines.resumeTask(null, null, this);
        return CoroutineSignals.COROUTINE_SUSPENDED;
    }

    public ContinuationState(ContinuationRef continuation) {
        super(continuation);
    }
}
