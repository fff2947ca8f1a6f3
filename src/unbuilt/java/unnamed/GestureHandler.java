/*
 * Runs a suspending pointer-input block that hands the gesture target to one of two gesture
 * detectors, chosen by the variant byte, through small callback objects built on each call. Drag
 * and tap callbacks all receive the same target instance.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import kotlin.Unit;

public final class GestureHandler implements PointerInputEventHandler {
    public final byte variant;
    public final GestureTarget target;

    public GestureHandler(GestureTarget target, byte b) {
        this.variant = b;
        this.target = target;
    }

    /**
     * Returns the suspension marker while detection is suspended, and unit once it completes.
     */
    @Override
    public final Object invoke(PointerScope scope, ContinuationRef continuation) {
        byte b = this.variant;
        Object obj = Unit.INSTANCE;
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        GestureTarget gestureTarget = this.target;
        switch (b) {
            case 0:
                // Variant 0 detects drags.
                Object result = DragGestures.detect(scope, new GestureLambdas((byte) 19), new TargetLambdas(gestureTarget, (byte) 9), new CallbackLambdas((byte) 23), new TargetCallbacks(gestureTarget, (byte) 7), continuation);
                // A completed detector result of any value is replaced by unit. Only the
                // suspension marker passes through, so the calling coroutine can suspend and
                // resume later.
                if (result != suspended) {
                    return obj;
                }
                return result;
            default:
                // Every variant other than 0 detects taps.
                Object result2 = TapGestures.detect(scope, new PressCoroutine(gestureTarget, null), new TargetActions(gestureTarget, (byte) 13), continuation, 3);
                if (result2 != suspended) {
                    return obj;
                }
                return result2;
        }
    }
}
