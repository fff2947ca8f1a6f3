/*
 * Stands in for the lazy holder Room's generated code keeps per DAO: a kotlin.Lazy that hands on
 * to the standard library's synchronized lazy.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class LazyDao implements Lazy {
    private final Lazy delegate;

    public LazyDao(Function0 initializer) {
        this.delegate = LazyKt.lazy(initializer);
    }

    @Override
    public Object getValue() {
        return this.delegate.getValue();
    }

    @Override
    public boolean isInitialized() {
        return this.delegate.isInitialized();
    }
}
