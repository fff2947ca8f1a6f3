// Stands in for the Kotlin compiler's bound function reference (viewModel::method): a
// FunctionReferenceImpl whose subclasses call the method.
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

public abstract class BoundReference extends FunctionReferenceImpl {
    public BoundReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
