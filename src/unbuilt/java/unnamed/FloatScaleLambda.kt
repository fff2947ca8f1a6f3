/*
 * A two-argument suspend lambda that, on its first run, maps config.value through
 * ScaleCurve.DEFAULT and hands the result to owner.target.update, passing itself as the
 * continuation. If update suspends, the suspension marker is returned, and a later resume only
 * checks the result for failure before finishing with Unit. invoke runs a fresh copy made by
 * create, so started is not shared between calls. The variant byte is carried into every copy, and
 * both variants take the same steps.
 */
package unnamed

/** Suspend lambda that pushes the owner's scaled config value to its target. */
class FloatScaleLambda(
    val owner: ScaleOwner,
    val config: ScaleConfig,
    completion: ContinuationRef?,
    val variant: Byte,
) : CoroutineLambda(2, completion), Lambda2 {
    /**
     * Set to true just before update is called, so a resume after suspension takes the
     * result-check path instead of pushing the value again.
     */
    var started = false

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as ScopeRef
        val completion = p2 as ContinuationRef
        return when (variant) {
            // The lambda itself never runs here; a new copy made by create starts with started
            // false.
            0.toByte() -> (create(completion, scope) as FloatScaleLambda).invokeSuspend(Unit)
            else -> (create(completion, scope) as FloatScaleLambda).invokeSuspend(Unit)
        }
    }

    override fun create(completion: ContinuationRef?, value: Any?): ContinuationRef {
        return when (variant) {
            // The copy keeps owner, config and variant and takes the new completion; the scope
            // passed in as value is not stored.
            0.toByte() -> FloatScaleLambda(owner, config, completion, 0)
            else -> FloatScaleLambda(owner, config, completion, 1)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome: Any? = Unit
        val suspended = SuspendState.COROUTINE_SUSPENDED
        when (variant) {
            0.toByte() -> {
                if (started) {
                    if (started) {
                        // On resume, a failure carried in result is rethrown; otherwise outcome
                        // stays Unit.
                        ResultChecks.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val target = owner.target
                    // config.value is read only on the first run, so a change made while update is
                    // suspended is not pushed by this run.
                    val scaledValue = ScaleCurve.DEFAULT.map(config.value)
                    started = true
                    // If update returns anything other than the marker, outcome stays Unit and the
                    // lambda completes in the same call.
                    if (target.update(this, scaledValue) == suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            else -> {
                if (started) {
                    if (started) {
                        ResultChecks.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val target = owner.target
                    val scaledValue = ScaleCurve.DEFAULT.map(config.value)
                    started = true
                    if (target.update(this, scaledValue) == suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
        }
    }
}
