/*
 * The host's part at process start, for tests: Android creates the startup provider (which
 * initializes WorkManager) in every new process. Robolectric keeps library statics from one test to
 * the next, so the previous test's start-up state and WorkManager are dropped first.
 */
package unnamed

import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import org.robolectric.Robolectric

fun startWorkManager() {
    val statics = listOf(AppInitializer::class.java to "sInstance", WorkManagerImpl::class.java to "sDelegatedInstance", WorkManagerImpl::class.java to "sDefaultInstance")
    for ((owner, name) in statics) owner.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    Robolectric.setupContentProvider(InitializationProvider::class.java)
}
