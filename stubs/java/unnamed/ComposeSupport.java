/*
 * Stands in for UI runtime helpers; checkArity is Kotlin's check that a lambda has the arity a
 * cast expects (TypeIntrinsics.beforeCheckcastToFunctionOfArity).
 */
package unnamed;

import kotlin.jvm.internal.TypeIntrinsics;

public final class ComposeSupport {
    public static void checkArity(int arity, Object lambda) {
        TypeIntrinsics.beforeCheckcastToFunctionOfArity(lambda, arity);
    }
}
