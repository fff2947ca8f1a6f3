/*
 * Exposes the DefaultContent singleton as a shared three-argument function, checked for arity 3
 * when the class loads.
 */
package unnamed;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.TypeIntrinsics;

public abstract class ComposableDefaults
{
    public static final Function3 contentLambda;
    
    static {
        final DefaultContent lambda = DefaultContent.INSTANCE;
        TypeIntrinsics.beforeCheckcastToFunctionOfArity(lambda, 3);
        contentLambda = lambda;
    }
}
