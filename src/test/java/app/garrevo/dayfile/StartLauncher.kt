/*
 * The start command (see README): Android's part only. It creates the startup provider as the
 * system does at process start, launches MainActivity, and prints the screen's node tree. Named so
 * that the normal test run leaves it out; run it with -Dtest=StartLauncher.
 */
package app.garrevo.dayfile

import android.view.ViewGroup
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.ComposeView
import unnamed.startWorkManager
import unnamed.waitFor

@RunWith(RobolectricTestRunner::class)
class StartLauncher {
    @Test
    fun start() {
        startWorkManager()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ComposeView
        waitFor("the day screen") { view.dump().contains("#entry_") }
        println(view.dump())
    }
}
