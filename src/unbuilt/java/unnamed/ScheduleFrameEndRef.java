/*
 * Wraps a FrameCallbackHost as a bound reference to its scheduleFrameEndCallback method.
 * getFunctionReference builds a new BoundFunctionRef on each call, and both equality and hashing
 * go through that reference, so two wrappers around the same host compare equal.
 */
package unnamed;

public final class ScheduleFrameEndRef implements FrameEndScheduling, FunctionRefHolder
{
    public final FrameCallbackHost function;
    
    public ScheduleFrameEndRef(final FrameCallbackHost host) {
        this.function = host;
    }
    
    @Override
    public final FunctionRef getFunctionReference() {
        return new BoundFunctionRef(1, this.function, FrameCallbackHost.class, "scheduleFrameEndCallback", "scheduleFrameEndCallback(Lkotlin/jvm/functions/Function0;)Landroidx/compose/runtime/CancellationHandle;", 0);
    }
    
    @Override
    public final boolean equals(final Object o) {
        // Only objects implementing both interfaces can be equal, and they are compared by
        // function reference; hashCode uses the same reference, so equal objects hash alike.
        if (o instanceof FrameEndScheduling && o instanceof FunctionRefHolder) {
            return this.getFunctionReference().equals(((FunctionRefHolder) o).getFunctionReference());
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        return this.getFunctionReference().hashCode();
    }
}
