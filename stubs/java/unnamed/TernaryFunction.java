/*
 * Stands in for Kotlin's suspend (A, B) -> R function type: a Function3 whose third argument is the
 * continuation. Typed, so that it joins SuspendLambda's Function<Object>.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public interface TernaryFunction extends Function3<Object, Object, Object, Object> {
}
