/*
 * A suspend lambda over CoroutineScope that collects the source flow into the sink, and suspends
 * until that flow completes or is cancelled.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class BannerCleanupLambda(
    private val source: Flow<Any?>,
    private val sink: ValueSink,
    private val variant: Byte,
) : suspend (CoroutineScope) -> Unit {
    // Forwards every value of the source flow to the sink, using the collector mode of the variant
    override suspend fun invoke(scope: CoroutineScope) {
        // For example, variant 0 gives mode 1, while variant 1, -1 or any other byte gives mode 3.
        when (variant.toInt()) {
            0 -> source.collect(ValueSinkCollector(sink, 1))
            else -> source.collect(ValueSinkCollector(sink, 3))
        }
    }
}
