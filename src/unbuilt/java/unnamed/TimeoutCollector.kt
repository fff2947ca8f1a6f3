/*
 * Runs a one-step suspendable animation. invoke builds a fresh copy through create and runs it.
 * invokeSuspend either starts animateTo or, when resumed, only rethrows a failure from it. started
 * is the only state kept across the suspension, and kind decides how target is read, so target
 * must match the kind given to the constructor.
 */
package unnamed

/**
 * Animates an Animator (kind 0), or the animator of an AnimatedHost (kind 1), to a PackedValue
 * built from delayMillis.
 */
class TimeoutCollector(target: Any?, delayMillis: Long, completion: Continuable, kind: Byte) : SuspendBlock(2, completion), BinaryFunction {
    /**
     * This stays false until animateTo is first called, so true means the current call is a resume
     * that carries the animation's result.
     */
    var started = false
    val kind = kind
    val target = target
    val delayMillis = delayMillis
    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p2 as Continuable, p1) as TimeoutCollector).invokeSuspend(Unit)
    /**
     * The receiver value is dropped, and target is cast to the type its kind expects, so a target
     * that does not match its kind fails here with a ClassCastException.
     */
    override fun create(completion: Continuable, value: Any?): Continuable {
        when (kind.toInt()) {
            0 -> {
                val o = TimeoutCollector(target as Animator, delayMillis, completion, 0)
                return o
            }
            else -> {
                val o = TimeoutCollector(target as AnimatedHost, delayMillis, completion, 1)
                return o
            }
        }

    }
    override fun invokeSuspend(p1: Any?): Any? {
        val err = SuspendMarker.COROUTINE_SUSPENDED
        val r = Unit
        when (kind.toInt()) {
            0 -> {
                if (started) {
                    ResultChecks.throwOnFailure(p1)
                } else {
                    ResultChecks.throwOnFailure(p1)
                    val animator = target as Animator
                    val dt = PackedValue(delayMillis)
                    val m = AnimationSpecs.standard
                    // started is set before animateTo, so a resume after suspension only checks
                    // the result and never starts the animation twice.
                    started = true
                    // If animateTo finishes without suspending, the block returns Unit at once.
                    // Otherwise it returns the suspension marker, and a later resume lands in the
                    // started branch.
                    val ca = Animator.animateTo(animator, dt, m, null, this, 12)
                    if (ca === err) {
                        return err
                    }
                }
                return r
            }
            else -> {
                if (started) {

                    ResultChecks.throwOnFailure(p1)
                } else {

                    ResultChecks.throwOnFailure(p1)
                    // Same steps as kind 0, except that the animator is taken from the host's
                    // animator property.
                    val dt = (target as AnimatedHost).animator
                    val m = PackedValue(delayMillis)
                    val dn = AnimationSpecs.standard

                    started = true
                    val ca = Animator.animateTo(dt, m, dn, null, this, 12)
                    if (ca === err) {
                        return err
                    }
                }
                return r
            }
        }
    }
}
