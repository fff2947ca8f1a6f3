// Bound reference to a one-argument CategoriesViewModel method: kind 1 moveUp, 2 moveDown,
// 3 toggleEnabled (each with a category id), 4 openDeleteDialog (with the category).
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import app.garrevo.dayfile.data.CategoryEntity;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class OneArgMethodRef extends FunctionReferenceImpl implements Function1 {
    public final byte kind;

    public OneArgMethodRef(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object argument) {
        // The receiver bound at construction must be a CategoriesViewModel.
        CategoriesViewModel viewModel = (CategoriesViewModel) getBoundReceiver();
        // Kinds 1 to 3 unbox the argument as a Long category id, so a null or another type fails
        // there. The default branch serves kind 4 and every other kind, and it casts the argument
        // to a CategoryEntity.
        switch (kind) {
            case 1:
                viewModel.moveUp(((Long) argument).longValue());
                break;
            case 2:
                viewModel.moveDown(((Long) argument).longValue());
                break;
            case 3:
                viewModel.toggleEnabled(((Long) argument).longValue());
                break;
            default:
                viewModel.openDeleteDialog((CategoryEntity) argument);
                break;
        }
        return Unit.INSTANCE;
    }
}
