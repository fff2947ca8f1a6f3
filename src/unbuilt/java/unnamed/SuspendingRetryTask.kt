/*
 * Runs pointer-input gesture loops as hand-written suspending blocks. kind picks one of four
 * behaviours, and first and second hold the captured arguments. Kind 0 repeats an action while a
 * scope context stays active and waits for all pointers up after each run. Kind 1 reports press
 * start and press end for the first pointer down. Kind 2 runs a click action when a gesture
 * outcome is false and a state holder is empty. Kind 3 watches events until release, a type 2
 * event or consumption, and stores the result in a ResultHolder. create puts the pointer scope in
 * savedState, and label records where each branch resumes.
 */
package unnamed

import java.util.concurrent.CancellationException

class SuspendingRetryTask(first: Any?, second: Any?, completion: Continuable, kind: Byte) : RestrictedSuspendBlock(completion), BinaryFunction {
    var label: Byte = 0
    /**
     * Holds the PointerScope across suspensions; kind 2 clears it before its outcome wait.
     */
    var savedState: Any? = null
    val kind = kind
    /**
     * first is a var because kind 1 stores the down change in it while waiting for events.
     */
    var first = first
    val second = second

    /**
     * Kind 1 has no first argument, so the listener travels in second.
     */
    constructor(listener: PressListener, completion: Continuable) : this(null, listener, completion, 1)

    /**
     * Copies this task for the same kind with p1 as the scope and p2 as the completion, then
     * starts the copy.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p2 as Continuable, p1) as SuspendingRetryTask).invokeSuspend(Unit)
    override fun create(completion: Continuable, value: Any?): Continuable {
        when (kind.toInt()) {
            0 -> {
                val o = SuspendingRetryTask(first as ScopeContext, second as BinaryFunction, completion, 0)
                o.savedState = value
                return o
            }
            1 -> {
                val o = SuspendingRetryTask(second as PressListener, completion)
                o.savedState = value
                return o
            }
            2 -> {
                val o = SuspendingRetryTask(first as StateHolder, second as ClickAction, completion, 2)
                o.savedState = value
                return o
            }
            else -> {
                val o = SuspendingRetryTask(first as PointerPass, second as ResultHolder, completion, 3)
                o.savedState = value
                return o
            }
        }
    }
    override fun invokeSuspend(p1: Any?): Any? {
        // Main is the pass used for the kind 1 and kind 2 waits; Final is used for the pointer-up
        // waits and for kind 3's second look at a gesture.
        val switchLimit = PointerPass.Main
        val switchFinalLimit = PointerPass.Final
        val a = Unit
        val c = SuspendMarker.COROUTINE_SUSPENDED
        when (kind.toInt()) {
            0 -> {
                val targetJob = first as ScopeContext
                val scope: PointerScope
                var caught: CancellationException? = null
                // Stage 1 runs the action, stage 2 waits for pointers up after a normal run, and
                // stage 0 handles a caught cancellation.
                var loopStage: Int
                when (label.toInt()) {
                    0 -> {
                        ResultChecks.throwOnFailure(p1)
                        scope = savedState as PointerScope
                        loopStage = 1
                    }
                    1 -> {
                        scope = savedState as PointerScope
                        // On resume after the action, success moves to the pointer-up wait and a
                        // CancellationException moves to stage 0.
                        loopStage = try {
                            ResultChecks.throwOnFailure(p1)
                            2
                        } catch (ex: CancellationException) {
                            caught = ex
                            0
                        }
                    }
                    2 -> {
                        scope = savedState as PointerScope
                        // Only the wait after a normal run turns a CancellationException into
                        // stage 0; a failure on resuming label 3 propagates.
                        loopStage = try {
                            ResultChecks.throwOnFailure(p1)
                            1
                        } catch (ex: CancellationException) {
                            caught = ex
                            0
                        }
                    }
                    3 -> {
                        scope = savedState as PointerScope
                        ResultChecks.throwOnFailure(p1)
                        loopStage = 1
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                while (true) {
                    when (loopStage) {
                        1 -> {
                            // An inactive context ends the loop normally with Unit.
                            if (CoroutineChecks.isActive(targetJob)) {
                                try {
                                    val actionBlock = second as BinaryFunction
                                    this.savedState = scope
                                    this.label = 1
                                    // The action receives the scope and this frame; if it returns
                                    // without suspending, control moves on to stage 2.
                                    if (actionBlock.invoke(scope, this) === c) return c
                                } catch (ex: CancellationException) {
                                    caught = ex
                                    loopStage = 0
                                    continue
                                }
                                loopStage = 2
                                continue
                            } else {
                                return a
                            }
                        }

                        0 -> {
                            // a cancelled action is only swallowed while the scope is still active
                            if (!CoroutineChecks.isActive(targetJob)) {
                                // Every path into stage 0 sets caught first, so the non-null
                                // assertion holds here.
                                throw caught!!
                            }
                            this.savedState = scope
                            this.label = 3
                            // Even after a cancelled action, the loop waits for every pointer to
                            // lift before trying again.
                            if (CommonOps.awaitAllPointersUp(scope, switchFinalLimit, this) === c) return c
                            loopStage = 1
                        }

                        else -> {
                            try {
                                this.savedState = scope
                                this.label = 2
                                if (CommonOps.awaitAllPointersUp(scope, switchFinalLimit, this) === c) return c
                                loopStage = 1
                            } catch (ex: CancellationException) {
                                caught = ex
                                loopStage = 0
                            }
                        }
                    }
                }
            }
            1 -> {
                val targetStream = second as PressListener
                val scope: PointerScope
                val down: PointerChange
                var event: Any? = null
                var awaiting: Boolean
                when (label.toInt()) {
                    0 -> {
                        ResultChecks.throwOnFailure(p1)
                        scope = savedState as PointerScope
                        this.savedState = scope
                        this.label = 1
                        // Label 1 is set before the wait, so a suspended call resumes with the
                        // down change as p1.
                        val result = DownGestures.awaitFirstDown(scope, this, 2)
                        if (result === c) return c
                        down = result as PointerChange
                        targetStream.onPressStart()
                        awaiting = false
                    }
                    1 -> {
                        scope = savedState as PointerScope
                        ResultChecks.throwOnFailure(p1)
                        down = p1 as PointerChange
                        targetStream.onPressStart()
                        awaiting = false
                    }
                    2 -> {
                        // Label 2 restores the down change from first, where it was saved before
                        // the event wait.
                        down = first as PointerChange
                        scope = savedState as PointerScope
                        ResultChecks.throwOnFailure(p1)
                        event = p1
                        awaiting = true
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                outer@ while (true) {
                    if (awaiting) {
                        // keep waiting while the first pointer is still pressed
                        val changes = (event as PointerEventData).changes
                        val size = changes.size
                        for (index in 0 until size) {
                            val change = changes[index] as PointerChange
                            // For example, an event whose change for the down id has pressed
                            // false, or one that lacks that id, ends the press and calls
                            // onPressEnd.
                            if (Equality.objectsEqual(change.id, down.id) && change.pressed) {
                                awaiting = false
                                continue@outer
                            }
                        }
                        targetStream.onPressEnd()
                        return a
                    }
                    this.savedState = scope
                    // first keeps the down change, because locals do not survive the suspension in
                    // awaitEvent.
                    this.first = down
                    this.label = 2
                    event = scope.awaitEvent(switchLimit, this)
                    if (event === c) return c
                    awaiting = true
                }
            }
            2 -> {
                val result: Any?
                when (label.toInt()) {
                    0, 1 -> {
                        val ts: PointerScope
                        val down: Any?
                        if (label.toInt() == 0) {
                            ResultChecks.throwOnFailure(p1)
                            ts = savedState as PointerScope
                            this.savedState = ts
                            this.label = 1
                            // The first down is awaited on the Main pass, and its change is then
                            // tracked for the outcome.
                            down = DownGestures.awaitFirstDownOnPass(ts, switchLimit, this)
                            if (down === c) return c
                        } else {
                            ts = savedState as PointerScope
                            ResultChecks.throwOnFailure(p1)
                            down = p1
                        }
                        val tracker = down as PointerChange
                        // The frame no longer holds the scope while the outcome wait is in
                        // progress.
                        this.savedState = null
                        this.label = 2
                        // awaitOutcome runs on the Initial pass; a true result ends the block with
                        // no further action.
                        result = GestureWaits.awaitOutcome(ts, tracker, PointerPass.Initial, this)
                        if (result === c) return c
                    }
                    2 -> {
                        ResultChecks.throwOnFailure(p1)
                        result = p1
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val dispatched = result as Boolean
                if (!dispatched) {
                    val logicUnit = first as StateHolder

                    val fsmRouting = second as ClickAction

                    // The click runs only when the outcome is false and the holder reports no
                    // current value.
                    if (logicUnit.current() == null) {

                        fsmRouting.run()
                    }
                }
                return a
            }
            else -> {
                val hu = second as ResultHolder
                val scope: PointerScope
                var stage: Int
                var event: Any? = null
                when (label.toInt()) {
                    0 -> {
                        ResultChecks.throwOnFailure(p1)
                        scope = savedState as PointerScope
                        // Stage 0 awaits an event on the pass held in first, stage 1 checks that
                        // event, and stage 2 checks the event seen on the Final pass.
                        stage = 0
                    }
                    1, 2 -> {
                        scope = savedState as PointerScope
                        ResultChecks.throwOnFailure(p1)
                        event = p1
                        // Labels 1 and 2 map directly to stages 1 and 2, with the awaited event
                        // arriving as p1.
                        stage = label.toInt()
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                while (true) {
                    when (stage) {
                        0 -> {
                            this.savedState = scope
                            this.label = 1
                            event = scope.awaitEvent(first as PointerPass, this)
                            if (event === c) return c
                            stage = 1
                        }
                        1 -> {
                            val pointerEvent = event as PointerEventData
                            val changes = pointerEvent.changes
                            val size = changes.size
                            var allUp = true
                            for (index in 0 until size) {
                                // allUp stays true only if every change turned to up; the first
                                // change then goes into ReleasedResult.
                                if (!InputUtils.changedToUp(changes[index] as PointerChange)) {
                                    allUp = false
                                    break
                                }
                            }
                            if (allUp) {
                                hu.value = ReleasedResult(changes[0] as PointerChange)
                                return a
                            }
                            // A type 2 event is checked only after the all-up test fails, and ends
                            // with CancelledResult.
                            if (pointerEvent.type == 2) {
                                hu.value = CancelledResult.INSTANCE
                                return a
                            }
                            for (index in 0 until size) {
                                val change = changes[index] as PointerChange
                                // Any consumed change, or any change that InputUtils finds out of
                                // bounds for the host size and touchPadding, ends with
                                // ConsumedResult.
                                if (change.isConsumed() || InputUtils.isOutOfBounds(change, scope.host.size, scope.touchPadding())) {
                                    hu.value = ConsumedResult.INSTANCE
                                    return a
                                }
                            }
                            this.savedState = scope
                            this.label = 2
                            // Otherwise the same gesture is looked at again on the Final pass
                            // before the next event.
                            event = scope.awaitEvent(switchFinalLimit, this)
                            if (event === c) return c
                            stage = 2
                        }
                        else -> {
                            // a change consumed in the final pass ends the gesture
                            val changes = (event as PointerEventData).changes
                            val size = changes.size
                            for (index in 0 until size) {
                                if ((changes[index] as PointerChange).isConsumed()) {
                                    hu.value = ConsumedResult.INSTANCE
                                    return a
                                }
                            }
                            // With no consumption on the final pass, the loop goes back to await
                            // the next event.
                            stage = 0
                        }
                    }
                }
            }
        }
    }
}
