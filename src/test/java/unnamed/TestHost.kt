/*
 * The host's part at process start, for tests: Android creates the startup provider (which
 * initializes WorkManager) in every new process. Robolectric keeps library statics from one test to
 * the next, so the previous test's start-up state and WorkManager are dropped first.
 */
package unnamed

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.launch
import org.robolectric.Robolectric

fun startWorkManager() {
    val statics = listOf(AppInitializer::class.java to "sInstance", WorkManagerImpl::class.java to "sDelegatedInstance", WorkManagerImpl::class.java to "sDefaultInstance")
    for ((owner, name) in statics) owner.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    Robolectric.setupContentProvider(InitializationProvider::class.java)
}

/** The root that MainActivity handed to this view, for going to a screen no button of the test's reaches. */
fun ComposeView.app(): ContentBuilder = (composer.content as ComposableLambda).block as ContentBuilder

/** Runs the main looper until [done] holds: view-model work runs on the main thread. */
fun waitFor(what: String, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/**
 * Runs [block] off the main thread and waits for it while the main looper runs: DataStore runs an
 * edit's transform in the editing coroutine's context, which for the app's coroutines is the main
 * thread, so blocking the main thread on DataStore could deadlock.
 */
@OptIn(DelicateCoroutinesApi::class)
fun <T> offMain(what: String, block: suspend () -> T): T {
    var result: Result<T>? = null
    kotlinx.coroutines.GlobalScope.launch(kotlinx.coroutines.Dispatchers.IO) { result = runCatching { block() } }
    waitFor(what) { result != null }
    return result!!.getOrThrow()
}

/**
 * Lets the app's settings writes finish on this test's main looper. DataStore runs a write's transform
 * in the writer's context, the main thread for the app's coroutines; a transform still queued when the
 * test ends is dropped with the looper's queue, and DataStore then waits for it in every later test.
 */
fun finishSettingsWrites(context: Context) {
    do {
        offMain("the settings written") { context.dataStore.edit { } }
        Thread.sleep(50)
    } while (!org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).isIdle)
}
