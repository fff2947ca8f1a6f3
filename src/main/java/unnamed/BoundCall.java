// A callback bound to its argument: calling it, with or without a value of its own (a switch passes
// its new Boolean), calls the callback with the bound argument.
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BoundCall implements Function0, Function1 {
    public final Function1 callback;
    public final Object argument;

    public BoundCall(Function1 callback, Object argument) {
        this.callback = callback;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        return callback.invoke(argument);
    }

    @Override
    public final Object invoke(Object ignored) {
        return callback.invoke(argument);
    }
}
