/*
 * Keeps the progress of a suspended SuspendTask.execute call. On resumption it records the result,
 * sets the label's sign bit and calls the owner's execute with false and this frame, so execution
 * continues.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationFrame {

    public final SuspendTask owner;
    public SuspendState stateMachine;
    public boolean started;
    public Object result;
    public int label;

    public SuspendContinuation(SuspendTask owner, ResumeTarget completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this frame as being resumed.
        this.label |= 0x80000000;
        return this.owner.execute(false, this);
    }
}
