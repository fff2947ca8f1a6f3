/*
 * Holds the suspended state of a flow collection: source, flow, collector, last result and a
 * label. On resumption it stores the result, flags the label and re-enters FlowOperations.collect
 * with this frame.
 */
package unnamed;

public final class CompositionContinuation extends ContinuationFrame {
    public StateSource state;
    public FlowSource flow;
    public ValueCollector collector;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this frame as being resumed.
        this.label |= 0x80000000;
        return FlowOperations.collect(null, null, null, null, this);
    }

    public CompositionContinuation(ResumeTarget completion) {
        super(completion);
    }
}
