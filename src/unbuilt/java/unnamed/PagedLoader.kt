/*
 * Loads one feed page after a fixed wait and then publishes it to a sink. The block has two modes
 * with otherwise identical steps: kind 0 sets the sink's primaryPage, and any other kind sets its
 * secondaryPage. step tracks progress: 0 before the delay, 1 while waiting on Timing.loadDelay,
 * and 2 while source.load runs. The page is assigned only after load returns, or after it resumes
 * without a failure.
 */
package unnamed

class PagedLoader(source: FeedSource, targetFeed: FeedPage, sink: FeedSink, completion: Continuable, kind: Byte) : SuspendBlock(2, completion), BinaryFunction {
    val kind = kind
    var step: Byte = 0
    val source = source
    val targetFeed = targetFeed
    val sink = sink
    /**
     * The p1 value is dropped, because create copies only the constructor arguments.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p2 as Continuable, p1) as PagedLoader).invokeSuspend(Unit)
    override fun create(completion: Continuable, value: Any?): Continuable {
        val o = PagedLoader(source, targetFeed, sink, completion, kind)
        return o
    }
    override fun invokeSuspend(p1: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                val err = SuspendMarker.COROUTINE_SUSPENDED
                // A resume at step 2 means the load has finished; throwOnFailure rethrows a load
                // failure before the page is published.
                if (step.toInt() == 2) {
                    ResultChecks.throwOnFailure(p1)
                    val targetList = sink
                    targetList.primaryPage = targetFeed
                    return Unit
                } else {
                    if (step.toInt() == 0) {
                        ResultChecks.throwOnFailure(p1)
                        val dt = Timing.loadDelay
                        // step is advanced before the delay, so a suspended delay resumes into the
                        // step 1 branch.
                        step = 1
                        val chj = InputUtils.delay(dt, this)
                        if (chj === err) {
                            return err
                        }
                    } else if (step.toInt() == 1) {
                        ResultChecks.throwOnFailure(p1)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }

                    // Step 2 is set before calling load, so a suspended load resumes straight into
                    // the publishing branch above.
                    step = 2
                    // The load result itself is never read; only targetFeed is handed to the sink.
                    val ch2 = source.load(targetFeed, this)
                    if (ch2 === err) {
                        return err
                    }
                    val targetList = sink
                    targetList.primaryPage = targetFeed
                    return Unit
                }
            }
            else -> {
                // Any kind other than 0, for example 1, takes this branch and writes the secondary
                // page.
                val err = SuspendMarker.COROUTINE_SUSPENDED
                if (step.toInt() == 2) {
                    ResultChecks.throwOnFailure(p1)
                    val targetList = sink
                    targetList.secondaryPage = targetFeed
                    return Unit
                } else {
                    if (step.toInt() == 0) {
                        ResultChecks.throwOnFailure(p1)
                        val dt = Timing.loadDelay
                        step = 1
                        val chj = InputUtils.delay(dt, this)
                        if (chj === err) {
                            return err
                        }
                    } else if (step.toInt() == 1) {
                        ResultChecks.throwOnFailure(p1)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }

                    step = 2
                    val ch2 = source.load(targetFeed, this)
                    if (ch2 === err) {
                        return err
                    }
                    val targetList = sink
                    targetList.secondaryPage = targetFeed
                    return Unit
                }
            }
        }

    }
}
