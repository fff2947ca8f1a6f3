/*
 * Lazily yields index values from an IndexSet: first each entry of its extraValues array, then
 * offset plus the position of each set bit in lowerMask, then offset plus 64 plus the position of
 * each set bit in upperMask. A SequenceBuilder drives the block. Each yield saves the loop
 * position in fields, sets phase and returns the suspension marker, and the next resume jumps back
 * into the matching loop. invoke must run first, because only phase 0 takes the builder handed
 * over by create.
 */
package unnamed

class BitmaskIterator(source: IndexSet, completion: Continuable) : RestrictedSuspendBlock(completion), BinaryFunction {
    /**
     * Resume state: words and wordCount hold the extraValues array and its length, and baseIndex
     * holds the position last yielded in the section that phase names.
     */
    var words: LongArray? = null
    var baseIndex = 0
    var wordCount = 0
    var phase: Byte = 0
    var collector: Any? = null
    val source = source
    /**
     * Builds a fresh frame with p1 as the builder and p2 as the completion, then starts it, so the
     * receiving instance serves only as a template.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p2 as Continuable, p1) as BitmaskIterator).invokeSuspend(Unit)
    override fun create(completion: Continuable, value: Any?): Continuable {
        val o = BitmaskIterator(source, completion)
        o.collector = value
        return o
    }
    override fun invokeSuspend(p1: Any?): Any? {
        val source = this.source
        // The masks and offset are read again from source on every resume; the frame does not keep
        // them.
        val upper = source.upperMask
        val offset = source.offset
        val lower = source.lowerMask
        val ix1 = SuspendMarker.COROUTINE_SUSPENDED
        val value: SequenceBuilder
        var arr: LongArray? = null
        var count = 0
        var j = 0
        // 0: explicit values, 1: start of the lower mask, 2: lower mask bits,
        // 3: start of the upper mask, 4: upper mask bits
        var section: Int
        when (phase.toInt()) {
            0 -> {
                ResultChecks.throwOnFailure(p1)
                value = collector as SequenceBuilder
                arr = source.extraValues
                if (arr != null) {
                    count = arr.size
                    section = 0
                } else {
                    section = 1
                }
            }
            1 -> {
                count = this.wordCount
                j = this.baseIndex
                arr = this.words
                value = collector as SequenceBuilder
                ResultChecks.throwOnFailure(p1)
                // Resumes one past the array element that was just yielded.
                j = j + 1
                section = 0
            }
            2 -> {
                j = this.baseIndex
                value = collector as SequenceBuilder
                ResultChecks.throwOnFailure(p1)
                j = j + 1
                section = 2
            }
            3 -> {
                j = this.baseIndex
                value = collector as SequenceBuilder
                ResultChecks.throwOnFailure(p1)
                j = j + 1
                // Section 4 skips the zero-mask check and restarts the upper scan just after the
                // bit that was yielded.
                section = 4
            }
            else -> {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        if (section == 0) {
            if (j < count) {
                this.collector = value
                this.words = arr
                this.baseIndex = j
                this.wordCount = count
                this.phase = 1
                // After handing over the value, the frame returns the suspension marker; the phase
                // set just above picks the re-entry point.
                value.yieldValue(arr!![j], this)
                return ix1
            }
            section = 1
        }
        if (section == 1) {
            if (lower != 0L) {
                j = 0
                section = 2
            } else {
                section = 3
            }
        }
        if (section == 2) {
            while (j < 64) {
                if ((lower and (1L shl j)) != 0L) {
                    this.collector = value
                    this.words = null
                    this.baseIndex = j
                    this.phase = 2
                    // For example, lowerMask 0b101 with offset 10 yields 10 on this pass and 12 on
                    // the next resume.
                    value.yieldValue(offset + j, this)
                    return ix1
                }
                j++
            }
            section = 3
        }
        if (section == 3) {
            // An empty upper mask ends the sequence here, after the lower bits or straight after
            // the array.
            if (upper == 0L) {
                return Unit
            }
            j = 0
        }
        // bits of the upper mask stand for the indices 64 above the offset
        while (j < 64) {
            if (((1L shl j) and upper) != 0L) {
                this.collector = value
                this.words = null
                this.baseIndex = j
                this.phase = 3
                value.yieldValue(offset + j + 64L, this)
                return ix1
            }
            j++
        }
        val r = Unit
        return r
    }
}
