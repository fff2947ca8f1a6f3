/*
 * Arity-2 suspend lambda with three behaviours picked by variant. Variant 0 sets a MutableValue to
 * false when index is positive, variant 1 moves a ListScrollState to index with offset 0, and
 * variant 2 calls scrollTo on a GridScrollState. invoke makes a fresh copy through create and runs
 * it immediately, and no branch suspends.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class StateUpdateCoroutine extends SuspendLambda implements BinaryFunction {
    public final byte variant;
    public final int index;
    public final Object target;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // The receiver argument is only cast and is not stored; each copy keeps this
                // instance's target and index.
                return ((StateUpdateCoroutine) create((ContinuationRef) obj2, (ScopeRef) obj)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((StateUpdateCoroutine) create((ContinuationRef) obj2, (ScrollScopeRef) obj)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((StateUpdateCoroutine) create((ContinuationRef) obj2, (ScrollScopeRef) obj)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final ContinuationRef create(ContinuationRef continuation, Object obj) {
        switch (this.variant) {
            case 0:
                // The three-argument constructor always sets variant 0, so the copy runs the same
                // branch.
                return new StateUpdateCoroutine(this.index, (MutableValue) this.target, continuation);
            case 1:
                return new StateUpdateCoroutine((ListScrollState) this.target, this.index, continuation, (byte) 1);
            default:
                return new StateUpdateCoroutine((GridScrollState) this.target, this.index, continuation, (byte) 2);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                ResultKt.throwOnFailure(obj);
                // With an index of 0 or below, the value is left unchanged.
                if (this.index > 0) {
                    ((MutableValue) this.target).setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(obj);
                ListScrollState listState = (ListScrollState) this.target;
                int i = this.index;
                ScrollPosition position = listState.scrollPosition;
                // The position cache is cleared only when the position changes. For example, if
                // the state is already at index 4 with offset 0 and is asked for 4, the cache is
                // kept.
                if (!(position.indexState.getIntValue() == i && position.offsetState.getIntValue() == 0)) {
                    PositionCache cache = listState.positionCache;
                    cache.clear();
                    cache.lastItem = null;
                    cache.lastIndex = -1;
                }
                // The position is written and lastKey is cleared in every case, and then a
                // remeasure is requested if a handle is attached.
                position.update(i, 0);
                position.lastKey = null;
                RemeasureHandle remeasureHandle = listState.remeasureHandle;
                if (remeasureHandle != null) {
                    remeasureHandle.requestRemeasure();
                }
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(obj);
                ((GridScrollState) this.target).scrollTo(this.index, 0, true);
                return Unit.INSTANCE;
        }
    }

    public StateUpdateCoroutine(int i, MutableValue value, ContinuationRef continuation) {
        super(2, continuation);
        this.variant = (byte) 0;
        this.index = i;
        this.target = value;
    }

    public StateUpdateCoroutine(ScrollStateBase scrollState, int i, ContinuationRef continuation, byte b) {
        super(2, continuation);
        this.variant = b;
        this.target = scrollState;
        this.index = i;
    }
}
