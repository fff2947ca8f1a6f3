/*
 * A three-argument suspend lambda whose invoke builds a fresh instance holding the event and the
 * timestamp unpacked from the PackedValue, then runs it. On the first run, if filter is non-null,
 * it builds a TimestampedStep from the event, owner, timestamp and target and runs it through
 * CommonUtils.runInScope, passing itself as the continuation. If filter is null, it returns Unit
 * at once and started stays false.
 */
package unnamed

/** Three-argument suspend lambda that runs a timestamped step when a target is present. */
class TimestampedFlowCollector(
    val filter: TargetState?,
    val owner: PipelineOwner,
    completion: ContinuationRef?,
) : CoroutineLambda(3, completion), Lambda3 {
    var started = false
    /**
     * Set by invoke on the fresh instance before it runs, and read only on the first run.
     */
    var value: InputEvent? = null
    var timestamp: Long = 0L

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val event = p1 as InputEvent
        // The long inside the PackedValue becomes the timestamp given to the step.
        val packed = (p2 as PackedValue).packed
        val completion = p3 as ContinuationRef
        val collector = TimestampedFlowCollector(filter, owner, completion)
        collector.value = event
        collector.timestamp = packed
        return collector.invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        if (started) {
            if (!started) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val collectedValue = value
            val collectedTimestamp = timestamp
            // Copied into a local so that the step gets a non-null target after the null check.
            val target = filter
            if (target != null) {
                val step = TimestampedStep(collectedValue, owner, collectedTimestamp, target, null)
                // Set only on this branch, just before the suspending call, so a resume goes to
                // the failure check.
                started = true
                val outcome = CommonUtils.runInScope(step, this)
                val suspended = SuspendState.COROUTINE_SUSPENDED
                if (outcome == suspended) {
                    return suspended
                }
            }
        }
        return Unit
    }
}
