/*
 * Holds shared spring settings and factory methods for fade and slide enter and exit specs. It
 * also holds a recomposable observer that fires a callback when a transition settles or gets a new
 * target. Every spring here is built by AnimationSpecs.spring with the same first two arguments, 0
 * and 400. The offset and size springs add a packed threshold and pass 1 as the last argument,
 * while the others pass 5. observeValueChange keeps two remembered values across runs so it can
 * tell a new target from a repeated one.
 */
package unnamed;

import java.util.Map;
import kotlin.jvm.functions.Function1;

public abstract class AnimationDefaults {
    public static final ValueConverter defaultConverter;
    public static final SpringConfig fadeSpec;
    public static final SpringConfig scaleSpec;
    public static final SpringConfig offsetSpec;
    public static final SpringConfig sizeSpec;

    static {
        defaultConverter = new ValueConverter(Conversions.toVector, Conversions.fromVector);
        // fadeSpec and scaleSpec are built with the same arguments, as is the default spring that
        // fadeIn and fadeOut fall back to.
        fadeSpec = AnimationSpecs.spring(0.0f, 400.0f, null, 5);
        scaleSpec = AnimationSpecs.spring(0.0f, 400.0f, null, 5);
        Map thresholds = ThresholdTable.values;
        // 4294967297L packs (1, 1) into one long
        offsetSpec = AnimationSpecs.spring(0.0f, 400.0f, new PackedOffset(4294967297L), 1);
        sizeSpec = AnimationSpecs.spring(0.0f, 400.0f, new PackedSize(4294967297L), 1);
    }

    public static final void observeValueChange(TransitionData transition, Callback callback, ComposeRecorder composer, int changed) {
        composer.startRestartGroup(-1186853286);
        int dirty;
        // When bits 2 and 4 of changed are clear, the composer is asked whether transition
        // changed, and 4 (changed) or 2 (unchanged) is merged in. Bits 16 and 32 play the same
        // role for callback.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(transition) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changedInstance(callback) ? 32 : 16;
        }
        // If both arguments reported unchanged, dirty holds 2 | 16 = 18 with bit 1 clear, so dirty
        // & 19 equals 18 and the second argument to shouldExecute is false. Any changed bit, or
        // bit 1, makes that argument true.
        if (composer.shouldExecute(dirty & 1, (dirty & 19) != 18)) {
            ObservableValue pending = transition.pending;
            ObservableValue target = transition.target;
            boolean hasPending = pending.getValue() != null;
            // notify when the current value has reached the target and nothing is pending
            if (CloseableUtilsKt.areEqual(transition.source.current(), target.getValue()) && !hasPending) {
                callback.invoke();
            }
            // Two remembered slots are read in a fixed order. The first holds whether a pending
            // value existed on the previous run, and the second holds the last target seen. Both
            // are created on the first run, when the composer returns the empty marker.
            Object remembered = composer.rememberedValue();
            EmptyMarker empty = ComposerDefaults.EMPTY;
            if (remembered == empty) {
                remembered = new boolean[]{hasPending};
                composer.updateRememberedValue(remembered);
            }
            boolean[] hadPending = (boolean[]) remembered;
            Object lastTarget = composer.rememberedValue();
            if (lastTarget == empty) {
                lastTarget = new Object[1];
                composer.updateRememberedValue(lastTarget);
            }
            Object[] targets = (Object[]) lastTarget;
            if (!CloseableUtilsKt.areEqual(targets[0], target.getValue())) {
                // A changed target fires the callback only when nothing is pending now or on the
                // previous run. For example, pending true before and false now with a new target
                // gives no call from this branch. Both this check and the settle check above can
                // fire in the same run.
                if (!hasPending && !hadPending[0]) {
                    callback.invoke();
                }
                targets[0] = target.getValue();
            }
            // Recorded after the target check, so the next run compares against this run's pending
            // state.
            hadPending[0] = hasPending;
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart scope keeps a ValueChangeRestarter holding the original transition,
            // callback and changed flags.
            scope.updater = new ValueChangeRestarter(transition, callback, changed);
        }
    }

    public static EnterSpec fadeIn(AnimSpec spec, int mask) {
        // Bit 1 of mask discards spec and uses a spring built like fadeSpec. For example,
        // fadeIn(custom, 1) ignores custom, while fadeIn(custom, 0) uses it.
        AnimSpec animSpec = (mask & 1) != 0 ? AnimationSpecs.spring(0.0f, 400.0f, null, 5) : spec;
        return new EnterSpec(new TransitionSpec(new FadeSpec(0.0f, animSpec), null, null, null, null, 126));
    }

    public static ExitSpec fadeOut(AnimSpec spec, int mask) {
        AnimSpec animSpec = (mask & 1) != 0 ? AnimationSpecs.spring(0.0f, 400.0f, null, 5) : spec;
        return new ExitSpec(new TransitionSpec(new FadeSpec(0.0f, animSpec), null, null, null, null, 126));
    }

    public static EnterSpec slideInStart(Function1 offset) {
        Map thresholds = ThresholdTable.values;
        // A new spring is built on each call with the same arguments as offsetSpec, instead of
        // reusing that field.
        SpringConfig spec = AnimationSpecs.spring(0.0f, 400.0f, new PackedOffset(4294967297L), 1);
        // The byte given to SlideOffset runs from 2 to 5 across the four slide factories. Besides
        // the Enter or Exit wrapper, it is the only difference between them.
        SlideOffset slideOffset = new SlideOffset(offset, (byte) 2);
        return new EnterSpec(new TransitionSpec(null, new SlideSpec(slideOffset, spec), null, null, null, 125));
    }

    public static EnterSpec slideInEnd(Function1 offset) {
        Map thresholds = ThresholdTable.values;
        SpringConfig spec = AnimationSpecs.spring(0.0f, 400.0f, new PackedOffset(4294967297L), 1);
        SlideOffset slideOffset = new SlideOffset(offset, (byte) 3);
        return new EnterSpec(new TransitionSpec(null, new SlideSpec(slideOffset, spec), null, null, null, 125));
    }

    public static ExitSpec slideOutStart(Function1 offset) {
        Map thresholds = ThresholdTable.values;
        SpringConfig spec = AnimationSpecs.spring(0.0f, 400.0f, new PackedOffset(4294967297L), 1);
        SlideOffset slideOffset = new SlideOffset(offset, (byte) 4);
        return new ExitSpec(new TransitionSpec(null, new SlideSpec(slideOffset, spec), null, null, null, 125));
    }

    public static ExitSpec slideOutEnd(Function1 offset) {
        Map thresholds = ThresholdTable.values;
        SpringConfig spec = AnimationSpecs.spring(0.0f, 400.0f, new PackedOffset(4294967297L), 1);
        SlideOffset slideOffset = new SlideOffset(offset, (byte) 5);
        return new ExitSpec(new TransitionSpec(null, new SlideSpec(slideOffset, spec), null, null, null, 125));
    }
}
