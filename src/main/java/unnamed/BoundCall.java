// A callback bound to its argument: calling it, with or without a value of its own (a switch passes
// its new Boolean), calls the callback with the bound argument.
package unnamed;

public final class BoundCall implements NoArgFunction, ValueCallback {
    public final ValueCallback callback;
    public final Object argument;

    public BoundCall(ValueCallback callback, Object argument) {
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
