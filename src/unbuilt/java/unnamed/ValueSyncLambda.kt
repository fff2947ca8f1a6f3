/*
 * A suspend block that acts only when currentValue differs from targetValue. It then scrolls
 * listState to scrollIndex, or writes targetValue straight into currentValue.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ValueSyncLambda(
    private val targetValue: Int,
    private val scrollIndex: Int,
    private val skipScroll: Boolean,
    private val listState: ItemListState,
    private val currentValue: ValueState<Int?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val value = currentValue.value
        // A null current value counts as different. For example, with current 3, target 5 and
        // scrollIndex 2 it scrolls, and with scrollIndex -1 it sets the value to 5.
        if (value == null || value != targetValue) {
            // Scroll to the item when allowed, otherwise store the target value directly
            if (scrollIndex >= 0 && !skipScroll) {
                // In this branch currentValue is not written here.
                listState.scrollToIndex(scrollIndex)
            } else {
                currentValue.value = targetValue
            }
        }
    }
}
