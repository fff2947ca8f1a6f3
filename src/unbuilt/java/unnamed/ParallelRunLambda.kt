/*
 * invoke makes a copy that holds the InputScope in first, then runs it. On the first run, if
 * enabled is set, it builds a start handler and two end handlers from the callbacks, the two state
 * holders and scope, and hands them with block to GestureRunner.detect, passing itself as the
 * continuation. If enabled is false, it finishes with Unit at once and started stays false. After
 * detect suspends, a resume only checks the result for failure.
 */
package unnamed

/** Suspend lambda that runs gesture detection on its input scope when enabled. */
class ParallelRunLambda(
    val enabled: Boolean,
    val anchor: AnchorState,
    val block: Lambda2,
    val onStart: Callback1,
    val firstState: StateHolder,
    val scope: ScopeRef,
    val secondState: StateHolder,
    val onEnd: Callback0,
    completion: ContinuationRef?,
) : CoroutineLambda(2, completion), Lambda2 {
    var started = false
    /**
     * Holds the InputScope set by create; it is read only on the first run.
     */
    var first: Any? = null

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val input = p1 as InputScope
        return (create(p2 as ContinuationRef, input) as ParallelRunLambda).invokeSuspend(Unit)
    }

    override fun create(completion: ContinuationRef?, value: Any?): ContinuationRef {
        // The copy takes every captured value plus the new completion, and starts with started
        // false.
        val copy = ParallelRunLambda(enabled, anchor, block, onStart, firstState, scope, secondState, onEnd, completion)
        copy.first = value
        return copy
    }

    override fun invokeSuspend(result: Any?): Any? {
        val done = Unit
        if (started) {
            if (started) {
                ResultChecks.throwOnFailure(result)
                return done
            }
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        ResultChecks.throwOnFailure(result)
        val input = first as InputScope
        if (enabled) {
            // The start handler gets firstState before secondState, while both end handlers take
            // them in reverse order; the two end handlers differ only in their last byte, 0 or 1.
            val startHandler = StartHandler(onStart, firstState, scope, secondState)
            val endHandler = EndHandler(onEnd, secondState, scope, firstState, 0)
            val cancelHandler = EndHandler(onEnd, secondState, scope, firstState, 1)
            // Set before detect, so a resume goes to the failure check instead of starting
            // detection again.
            started = true
            val outcome = GestureRunner.detect(input, startHandler, endHandler, cancelHandler, block, this)
            val suspended = SuspendState.COROUTINE_SUSPENDED
            // The marker is returned only when detect suspended; any other outcome ends with Unit.
            if ((if (outcome != suspended) done else outcome) == suspended) {
                return suspended
            }
        }
        return done
    }
}
