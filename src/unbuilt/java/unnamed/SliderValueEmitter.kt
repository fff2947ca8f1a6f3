/*
 * Maps config.value through SliderScale.map and sends the result to viewModel.updates, suspending
 * while the send waits. Both modes do exactly the same thing.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/** Sends the scaled slider value of [config] to the updates of [viewModel]. */
class SliderValueEmitter(
    private val viewModel: SliderModel,
    private val config: SliderConfig,
    private val mode: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (mode.toInt()) {
            0 -> viewModel.updates.send(SliderScale.map(config.value))
            else -> viewModel.updates.send(SliderScale.map(config.value))
        }
    }
}
