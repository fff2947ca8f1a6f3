/*
 * Walks the ordered set from its head index through each link and yields the element at every
 * index in chain order.
 */
package unnamed

/** Yields the elements of an ordered set by following its chain of links. */
class SparseArrayIterator(
    private val source: OrderedSetView,
    private val emitter: OrderedSetCursor,
) {

    suspend fun SequenceScope<Any?>.yieldElements() {
        val view = source
        val links = view.set.links
        var index = view.set.head
        val cursor = emitter
        // Bits 31..61 of each link hold the next index; Int.MAX_VALUE ends the chain
        while (index != Int.MAX_VALUE) {
            val next = (links[index] shr 31 and 0x7fffffffL).toInt()
            // The cursor is set before the yield, so while an element is being consumed it points
            // at that element's index.
            cursor.current = index
            yield(view.set.elements[index])
            index = next
        }
    }
}
