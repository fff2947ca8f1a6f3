/*
 * Passes each dispatched payload to handler for its side effects and returns the same payload; a
 * null handler throws NullPointerException.
 */
package unnamed;

public final class DispatchInterceptor extends ModifierNodeBase
{
    public SingleFunction handler;
    
    @Override
    public final DispatchPayload dispatch(final DispatchPayload payload) {
        final SingleFunction handler = this.handler;
        handler.invoke(payload);
        return payload;
    }
}
