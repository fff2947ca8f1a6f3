/*
 * A pointer-input suspend lambda that keeps its resume point in label and its EventScope in result
 * between suspensions; invoke runs a copy whose result is the scope passed in. Mode 0 waits for a
 * down, writes its id and position into the PointerTracker, then handles events one by one,
 * following a pressed pointer until none is pressed and then setting trackedId to -1. Mode 1 waits
 * for a down and then for a release in the Initial pass, and calls onTap only if the release is
 * non-null. Mode 2 waits for a press, consumes it, reports its position through the callback, then
 * waits for a release in the Main pass and consumes it.
 */
package unnamed

import java.util.ArrayList

/**
 * Pointer-handling suspend lambda with three variants:
 * 0 tracks the pressed pointer, 1 fires a tap handler, 2 reports the press position.
 */
class SourceCollectLambda(
    val source: Any?,
    completion: ContinuationRef?,
    val mode: Byte,
) : RestrictedLambda(completion), Lambda2 {
    /**
     * Resume point: 0 means not started, 1 means resumed from the first wait (down or press) with
     * its value, and 2 means resumed from the second wait; any other value gives an illegal-state
     * error and returns null.
     */
    var label: Byte = 0
    /**
     * Holds the EventScope set by create; modes 1 and 2 set it to null before the release wait,
     * since the scope is not used after it, while mode 0 keeps it for its event loop.
     */
    var result: Any? = null

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as EventScope
        val completion = p2 as ContinuationRef
        return when (mode) {
            0.toByte() -> (create(completion, scope) as SourceCollectLambda).invokeSuspend(Unit)
            1.toByte() -> (create(completion, scope) as SourceCollectLambda).invokeSuspend(Unit)
            else -> (create(completion, scope) as SourceCollectLambda).invokeSuspend(Unit)
        }
    }

    override fun create(completion: ContinuationRef?, value: Any?): ContinuationRef {
        return when (mode) {
            0.toByte() -> {
                // source is cast to the type of the mode, so a source of the wrong type throws
                // ClassCastException when the copy is made.
                val copy = SourceCollectLambda(source as PointerTracker, completion, 0)
                copy.result = value
                copy
            }
            1.toByte() -> {
                val copy = SourceCollectLambda(source as TapHandler, completion, 1)
                copy.result = value
                copy
            }
            else -> {
                val copy = SourceCollectLambda(source as Callback1, completion, 2)
                copy.result = value
                copy
            }
        }
    }

    override fun invokeSuspend(value: Any?): Any? {
        val mainPass = EventPass.Main
        val done = Unit
        val suspended = SuspendState.COROUTINE_SUSPENDED
        when (mode) {
            0.toByte() -> {
                val tracker = source as PointerTracker
                val state = label
                val scope: EventScope
                var current: Any? = value
                if (state != 0.toByte() && state != 1.toByte()) {
                    if (state != 2.toByte()) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Label 2 resumes with a PointerEvent from awaitEvent and goes straight into
                    // the loop below.
                    scope = result as EventScope
                    ResultChecks.throwOnFailure(current)
                } else {
                    if (state != 0.toByte()) {
                        // Label 1 resumes with the down change in current and joins the same path
                        // as a down that returned without suspending.
                        scope = result as EventScope
                        ResultChecks.throwOnFailure(current)
                    } else {
                        ResultChecks.throwOnFailure(current)
                        scope = result as EventScope
                        result = scope
                        label = 1
                        current = PointerGestures.awaitDown(scope, this, 2)
                        if (current == suspended) {
                            return suspended
                        }
                    }
                    val down = current as PointerChange
                    // The down is recorded before the first event wait, so the tracker points at
                    // the pointer that started the gesture.
                    tracker.trackedId = down.id
                    tracker.lastPosition = down.position
                    result = scope
                    // Set before awaitEvent, so the resumed event goes directly into the loop.
                    label = 2
                    current = scope.awaitEvent(mainPass, this)
                    if (current == suspended) {
                        return suspended
                    }
                }
                do {
                    val changes = (current as PointerEvent).changes
                    // Keeps only the pressed changes; for example, changes A pressed, B released
                    // and C pressed give pressed A and C.
                    val pressed = ArrayList<Any?>(changes.size)
                    val size = changes.size
                    var index = 0
                    for (i in 0 until size) {
                        val change = changes[i]
                        if ((change as PointerChange).pressed) {
                            pressed.add(change)
                        }
                    }
                    val pressedCount = pressed.size
                    var match: Any? = null
                    while (true) {
                        if (index >= pressedCount) {
                            match = null
                            break
                        }
                        match = pressed[index]
                        // Example: with tracked id C and pressed A and C, C is chosen; once C
                        // lifts, pressed holds only A, no match is found and tracking switches to
                        // A.
                        if (Ids.same((match as PointerChange).id, tracker.trackedId)) {
                            break
                        }
                        index++
                    }
                    // Keep following the tracked pointer, else fall back to the first pressed one.
                    var chosen = match as PointerChange?
                    if (chosen == null) {
                        chosen = Lists.firstOrNull(pressed) as PointerChange?
                    }
                    if (chosen != null) {
                        tracker.trackedId = chosen.id
                        tracker.lastPosition = chosen.position
                    }
                    // chosen is null only when pressed is empty, so this exit runs after the
                    // tracker update is skipped and leaves lastPosition at the last chosen
                    // position.
                    if (pressed.isEmpty()) {
                        tracker.trackedId = -1L
                        return done
                    }
                    result = scope
                    label = 2
                    // The loop carries on while awaitEvent returns without suspending; on
                    // suspension the marker is returned and the resume at label 2 comes back into
                    // the loop.
                    current = scope.awaitEvent(mainPass, this)
                } while (current != suspended)
                return suspended
            }
            1.toByte() -> {
                val state = label
                var current: Any? = value
                if (state != 0.toByte() && state != 1.toByte()) {
                    if (state != 2.toByte()) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Label 2 resumes with the release result in current and goes to the tap
                    // check.
                    ResultChecks.throwOnFailure(current)
                } else {
                    val scope: EventScope
                    if (state != 0.toByte()) {
                        scope = result as EventScope
                        ResultChecks.throwOnFailure(current)
                    } else {
                        ResultChecks.throwOnFailure(current)
                        scope = result as EventScope
                        result = scope
                        label = 1
                        // The down change it returns is not used; the wait only holds off the
                        // release wait until a down arrives.
                        current = PointerGestures.awaitDown(scope, this, 1)
                        if (current == suspended) {
                            return suspended
                        }
                    }
                    result = null
                    label = 2
                    // This mode waits for the release in the Initial pass, while mode 2 uses the
                    // Main pass.
                    current = PointerGestures.awaitRelease(scope, EventPass.Initial, this)
                    if (current == suspended) {
                        return suspended
                    }
                }
                // onTap runs only for a non-null release; a null result ends the lambda without a
                // tap.
                if ((current as PointerChange?) != null) {
                    (source as TapHandler).onTap()
                }
                return done
            }
            else -> {
                val state = label
                var current: Any? = value
                if (state != 0.toByte() && state != 1.toByte()) {
                    if (state != 2.toByte()) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(current)
                } else {
                    val scope: EventScope
                    if (state != 0.toByte()) {
                        scope = result as EventScope
                        ResultChecks.throwOnFailure(current)
                    } else {
                        ResultChecks.throwOnFailure(current)
                        scope = result as EventScope
                        result = scope
                        label = 1
                        current = PressGestures.awaitPress(scope, this)
                        if (current == suspended) {
                            return suspended
                        }
                    }
                    val press = current as PointerChange
                    // The press is consumed before its position is passed on.
                    press.consume()
                    val callback = source as Callback1
                    val position = press.position
                    // The position is wrapped in a PackedValue before it reaches the callback.
                    callback.invoke(PackedValue(position))
                    result = null
                    label = 2
                    current = PointerGestures.awaitRelease(scope, mainPass, this)
                    if (current == suspended) {
                        return suspended
                    }
                }
                val release = current as PointerChange?
                if (release != null) {
                    // A non-null release is consumed; either way the lambda ends with Unit.
                    release.consume()
                }
                return done
            }
        }
    }
}
