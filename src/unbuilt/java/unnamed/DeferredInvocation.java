/*
 * Wraps a scheduling request as a no-argument Callback. Invoking it forwards the stored action,
 * target, delay and context to Coordinator.schedule and returns unit. The captured values are
 * final, so every invocation repeats the same request.
 */
package unnamed;

import kotlin.Unit;

public final class DeferredInvocation implements Callback {
    public final Coordinator coordinator;
    public final Callback action;
    public final InvocationTarget target;
    public final long delay;
    public final CallContext context;

    public DeferredInvocation(Coordinator coordinator, Callback action, InvocationTarget target, long delay, CallContext context) {
        this.coordinator = coordinator;
        this.action = action;
        this.target = target;
        this.delay = delay;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        long delay = this.delay;
        CallContext context = this.context;
        coordinator.schedule(action, target, delay, context);
        return Unit.INSTANCE;
    }
}
