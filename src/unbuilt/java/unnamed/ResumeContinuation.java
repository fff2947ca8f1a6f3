/*
 * Resumes the stored continuation once the owner completes, using the owner's current state rather
 * than the throwable passed to onCompletion.
 */
package unnamed;

public final class ResumeContinuation extends CompletionNode
{
    public final CancellableResumer continuation;
    
    public ResumeContinuation(final CancellableResumer continuation) {
        this.continuation = continuation;
    }
    
    @Override
    public final boolean isOnCancelling() {
        return false;
    }
    
    @Override
    public final void onCompletion(final Throwable t) {
        final Object state = this.owner().currentState();
        final CancellableResumer continuation = this.continuation;
        // A FailedState resumes the continuation with a failure of its cause; any other state is
        // unboxed and resumed as a value.
        if (state instanceof FailedState) {
            continuation.resumeWith(ResourceSupport.failureOf(((FailedState) state).cause));
            return;
        }
        continuation.resumeWith(StateSupport.unboxState(state));
    }
}
