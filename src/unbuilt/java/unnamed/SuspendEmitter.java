/*
 * Forwards each value to the collector, returning ix.COROUTINE_SUSPENDED unchanged when the
 * collector gives it back, and tm2.a for any other result.
 */
package unnamed;

public final class SuspendEmitter implements je0 {
    public final z02 collector;

    public SuspendEmitter(final lo1 collector) {
        this.collector = collector;
    }

    @Override
    public final Object p(Object obj, bw continuation) {
        final Object result = this.collector.a(continuation, obj);
        if (result == ix.COROUTINE_SUSPENDED) {
            return result;
        }
        return tm2.a;
    }
}
