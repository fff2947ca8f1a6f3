/*
 * The receiving end that BannerCleanupLambda forwards a flow into, and the collector that does the
 * forwarding.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

interface ValueSink {
    suspend fun send(value: Any?)
}

/** Both modes BannerCleanupLambda uses (1 and 3) pass each value on unchanged. */
class ValueSinkCollector(private val sink: ValueSink, private val mode: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        sink.send(value)
    }
}
