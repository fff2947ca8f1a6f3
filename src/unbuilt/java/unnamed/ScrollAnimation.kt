/*
 * Builds a suspending loop that scrolls toward a target held in a shared ref. On each pass, an
 * immediate request or a distance below the threshold is scrolled in one call. Otherwise one
 * threshold-sized step is scrolled at once and the rest is animated with a tween capped at 100 ms.
 * After each pass, scrollStep.awaitNextStep decides whether another pass runs. Because the refs
 * are shared with the caller, the target and the request can change between passes.
 */
package unnamed

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.copy
import androidx.compose.animation.core.tween
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt

internal fun scrollAnimation(
    targetValue: Ref.FloatRef,
    velocityState: Ref.ObjectRef<AnimationState<Float, AnimationVector1D>>,
    progressState: Ref.ObjectRef<AutoScrollRequest>,
    threshold: Float,
    scrollStep: AutoScroller,
    stepDuration: Float,
    animationSpec: AutoScrollHost,
): suspend (p52) -> Unit = { scope ->
    val keepGoing = Ref.BooleanRef()
    keepGoing.element = true
    while (keepGoing.element) {
        keepGoing.element = false
        // The distance is measured from the animation state's value, which tracks how far
        // scrolling has gone.
        val remainingDistance = targetValue.element - velocityState.element.value
        if (!progressState.element.immediate && !(abs(remainingDistance) < threshold)) {
            // One threshold-sized step is taken at once and the rest is animated.
            val step = Math.signum(remainingDistance) * threshold
            scrollStep.scrollBy(scope, step)
            val current = velocityState.element
            velocityState.element = current.copy(value = current.value + step)
            // The animation lasts at most 100 milliseconds.
            var duration = (abs(targetValue.element - velocityState.element.value) / stepDuration).roundToInt()
            if (duration > 100) {
                duration = 100
            }
            val state = velocityState.element
            val target = targetValue.element
            // If the request turns immediate during the animation, the loop runs again instead of
            // waiting.
            val onFrame = {
                if (progressState.element.immediate) {
                    keepGoing.element = true
                }
            }
            var previous = state.value
            state.animateTo(target, tween(durationMillis = duration, easing = gc0.c), true) {
                // Only the change since the previous frame is scrolled, so the scrolled total
                // matches the animated distance.
                scrollStep.scrollBy(scope, value - previous)
                previous = value
                onFrame()
            }
            if (!keepGoing.element) {
                // The wait is shortened by the animation time, so a pass aims at 50 ms in total.
                keepGoing.element = scrollStep.awaitNextStep(
                    progressState,
                    targetValue,
                    animationSpec,
                    velocityState,
                    50L - duration,
                )
            }
            continue
        }
        // The whole distance is scrolled without animation when the request is immediate or the
        // distance is within the threshold.
        scrollStep.scrollBy(scope, remainingDistance)
        keepGoing.element = scrollStep.awaitNextStep(
            progressState,
            targetValue,
            animationSpec,
            velocityState,
            50L,
        )
    }
}
