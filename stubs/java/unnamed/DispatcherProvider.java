/*
 * Stands in for kotlinx.coroutines.Dispatchers.Default under the name MainActivity reads.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatcherProvider {
    public static final CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
}
