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

/** Runs the main looper until [done] holds: view-model work runs on the main thread. */
fun waitFor(what: String, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
