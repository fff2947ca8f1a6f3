/*
 * A two-argument suspend lambda whose byte variant picks one of three jobs on owner. Variant 0
 * awaits owner.process. Variant 1 builds a flow from OwnerLambda(owner, 5), passes it through
 * FlowOps.distinct with an identity key and EqualityLambda, and collects it through a
 * DistinctCollector that wraps OwnerCollector(owner, 0). Variant 2 builds a flow from
 * OwnerLambda(owner, 4) with SelectorLambda(10) and FlowOps.EQUALS, and collects it straight into
 * OwnerCollector(owner, 1). In every variant, started is set before the suspending call, and a
 * resume only checks the result for failure before returning Unit.
 */
package unnamed

/** Suspend lambda with three variants that drive the pipeline owner. */
class PipelineLambda(
    val owner: PipelineOwner,
    completion: ContinuationRef?,
    val variant: Byte,
) : CoroutineLambda(2, completion), Lambda2 {
    /**
     * Once set, it sends a later resume to the failure check instead of starting the variant's
     * work again.
     */
    var started = false

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as ScopeRef
        val completion = p2 as ContinuationRef
        return when (variant) {
            // Every variant runs a fresh copy from create, so started is never shared between
            // invocations.
            0.toByte() -> (create(completion, scope) as PipelineLambda).invokeSuspend(Unit)
            1.toByte() -> (create(completion, scope) as PipelineLambda).invokeSuspend(Unit)
            else -> (create(completion, scope) as PipelineLambda).invokeSuspend(Unit)
        }
    }

    override fun create(completion: ContinuationRef?, value: Any?): ContinuationRef {
        return when (variant) {
            // Copies keep owner and variant; the scope passed as value is dropped.
            0.toByte() -> PipelineLambda(owner, completion, 0)
            1.toByte() -> PipelineLambda(owner, completion, 1)
            else -> PipelineLambda(owner, completion, 2)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        // outcome starts as null, so the illegal-state path returns null while the normal paths
        // overwrite it with Unit.
        var outcome: Any? = null
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val done = Unit
        when (variant) {
            0.toByte() -> {
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    started = true
                    // owner.process gets this lambda as its continuation; the marker means it will
                    // resume here later with started already true.
                    if (owner.process(this) == suspended) {
                        return suspended
                    }
                }
                outcome = done
                return outcome
            }
            1.toByte() -> {
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    started = true
                    val source = FlowFactory.fromBlock(OwnerLambda(owner, 5))
                    val equality = EqualityLambda.INSTANCE
                    val keySelector = FlowOps.IDENTITY
                    // FlowOps.distinct receives the flow, FlowOps.IDENTITY as the key selector and
                    // EqualityLambda as the comparison.
                    val distinctFlow = FlowOps.distinct(source, keySelector, equality)
                    val collector = OwnerCollector(owner, 0)
                    // A new ValueRef is made on each first run, so the holder given to
                    // DistinctCollector is not shared between runs.
                    val previous = ValueRef()
                    var collected = distinctFlow.collect(DistinctCollector(previous, collector, 0), this)
                    if (collected != suspended) {
                        collected = done
                    }
                    // The collect result is first turned into Unit unless it is the marker, so
                    // only a suspended collection returns the marker.
                    if ((if (collected != suspended) done else collected) == suspended) {
                        return suspended
                    }
                }
                outcome = done
                return outcome
            }
            else -> {
                if (started) {
                    if (!started) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return outcome
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    started = true
                    // Unlike variant 1, the collector is passed straight to collect, with no
                    // DistinctCollector wrapper and no ValueRef.
                    val collected = FlowOps.distinct(
                        FlowFactory.fromBlock(OwnerLambda(owner, 4)),
                        SelectorLambda(10),
                        FlowOps.EQUALS
                    ).collect(OwnerCollector(owner, 1), this)
                    if ((if (collected != suspended) done else collected) == suspended) {
                        return suspended
                    }
                }
                outcome = done
                return outcome
            }
        }
    }
}
