/*
 * Stands in for the default content lambda that ComposableDefaults publishes: a three-argument
 * (scope, composer, flags) lambda that emits nothing. Being a Kotlin Function3 is what
 * ComposableDefaults' arity check looks for.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class DefaultContent implements Function3 {
    public static final DefaultContent INSTANCE = new DefaultContent();

    @Override
    public Object invoke(Object scope, Object composer, Object flags) {
        return Unit.INSTANCE;
    }
}
