// Bound reference to a view-model method without arguments (kind 1: CategoriesViewModel.commitOrder).
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * A click handler without arguments: invoking it runs a method of the bound view model.
 */
public final class NoArgMethodRef extends FunctionReferenceImpl implements Function0 {
    public final byte kind;

    public NoArgMethodRef(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    /**
     * Calls commitOrder on the bound receiver whatever kind holds. A receiver that is not a
     * CategoriesViewModel fails the cast with a ClassCastException.
     */
    @Override
    public final Object invoke() {
        ((CategoriesViewModel) getBoundReceiver()).commitOrder();
        return Unit.INSTANCE;
    }
}
