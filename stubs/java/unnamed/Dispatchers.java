/*
 * Stands in for kotlinx.coroutines.Dispatchers.IO under the name MainActivity launches on.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

public final class Dispatchers {
    public static final CoroutineDispatcher background = kotlinx.coroutines.Dispatchers.getIO();
}
