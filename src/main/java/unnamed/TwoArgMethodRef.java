// Bound reference to a two-argument view-model method (kind 0: CategoriesViewModel.reorder).
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * This is a function reference bound to a receiver. The constructor's receiver must be a
 * CategoriesViewModel, since invoke casts it and unboxes both Integer arguments before calling
 * reorder.
 */
public final class TwoArgMethodRef extends FunctionReferenceImpl implements Function2 {
    public final byte kind;

    public TwoArgMethodRef(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object from, Object to) {
        ((CategoriesViewModel) getBoundReceiver()).reorder(((Integer) from).intValue(), ((Integer) to).intValue());
        // The reference's function type returns Unit, so reorder's result is not passed on.
        return Unit.INSTANCE;
    }
}
