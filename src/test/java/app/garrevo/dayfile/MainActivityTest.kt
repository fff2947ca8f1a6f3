/*
 * The app as Android starts it: MainActivity under Robolectric, its day screen, notification
 * entries, and the return from the background.
 */
package app.garrevo.dayfile

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.room.util.performSuspending
import app.garrevo.dayfile.data.HistoryDatabase
import app.garrevo.dayfile.data.MainDatabase
import app.garrevo.dayfile.data.SystemDatabase
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.AppSettings
import unnamed.BackupBannerPrefs
import unnamed.ComposeView
import unnamed.FindNoteQuery
import unnamed.ResetViewModel
import unnamed.dataStore
import unnamed.finishSettingsWrites
import unnamed.logicalDate
import unnamed.offMain
import unnamed.startWorkManager
import unnamed.waitFor

/**
 * Each test starts MainActivity through start, which records the controller, so closeDatabases can
 * tear down whatever is still alive.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = BackupBannerPrefs(context)
    /**
     * The logical day is computed once, when the test instance is built, with the app's default
     * day start. Every date assertion compares against it.
     */
    private val today = logicalDate(LocalDateTime.now(), AppSettings.DAY_START_TIME)

    init {
        // JUnit builds a new instance per test, so the stored settings are cleared before every
        // test.
        offMain("the settings cleared") { context.dataStore.edit { it.clear() } }
        startWorkManager()
    }

    private val started = ArrayList<ActivityController<MainActivity>>()

    /**
     * setup() takes the activity through create, start, post-create, resume and visible, so the
     * Compose view exists when start returns.
     */
    private fun start(intent: Intent? = null) = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { started.add(it) }

    @After
    fun closeDatabases() {
        // The app's coroutines end with its activities: a settings edit left waiting on the main
        // looper (e.g. the start's reset) would hold the DataStore, which outlives the test.
        for (controller in started) if (!controller.get().isDestroyed) controller.pause().stop().destroy()
        // Running the main looper's queued work lets pending steps finish before
        // finishSettingsWrites is called.
        shadowOf(Looper.getMainLooper()).idle()
        finishSettingsWrites(context)
        // Each singleton is closed and cleared. SystemDatabaseHolder.getInstance returns any
        // non-null instance, so a closed one left here would be handed to the next test.
        MainDatabase.instance?.close(); MainDatabase.instance = null
        SystemDatabase.instance?.close(); SystemDatabase.instance = null
        HistoryDatabase.instance?.close(); HistoryDatabase.instance = null
    }

    /**
     * dump, type and click in every test go through the ComposeView, the first child of the
     * content frame.
     */
    private fun view(controller: ActivityController<MainActivity>) =
        controller.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ComposeView

    /**
     * This returns the stored note text for the day, or null when no row matches.
     */
    private fun entry(day: LocalDate) = runBlocking {
        val dao = MainDatabase.companion.getInstance(context).entryDao()
        performSuspending(dao.database, true, false, FindNoteQuery(1L, dao, day))?.text
    }

    @Test
    fun startsFreshAndAgainShowingTheDayAndOneFieldPerCategory() {
        val first = start()
        waitFor("the default category's field") { view(first).dump().contains("#entry_1") }
        assertTrue(view(first).dump().contains("#home_date \"$today\""))
        first.pause().stop().destroy()

        val second = start()
        waitFor("the field again") { view(second).dump().contains("#entry_1") }
        // A second start must not add fields: exactly one #entry_ tag, for the single default
        // category.
        assertEquals(1, Regex("#entry_").findAll(view(second).dump()).count())
    }

    @Test
    fun typingSavesTheEntryWhichShowsAfterRecreationAndClearingDeletesIt() {
        val controller = start()
        waitFor("the field") { view(controller).dump().contains("#entry_1") }
        view(controller).type("entry_1", "A good day")
        waitFor("the saved entry") { entry(today) == "A good day" }

        // Recreation rebuilds the activity, so the typed text must come back from where it was
        // saved, not from the old composition.
        controller.recreate()
        waitFor("the entry shown again") { view(controller).dump().contains("#entry_1 \"A good day\"") }
        // Clearing the field must delete the row rather than store an empty text.
        view(controller).type("entry_1", "")
        waitFor("the entry deleted") { entry(today) == null }
    }

    @Test
    fun aNotificationEntryOpensItsTargetOnceAndNotAfterRecreation() {
        val intent = Intent(context, MainActivity::class.java).putExtra("app.garrevo.dayfile.extra.NOTIFICATION_ENTRY", 2)
        val controller = start(intent)
        waitFor("the backup log") { view(controller).dump().contains("#screen_backup_log") }
        // The activity keeps the extra's value, which is 2 for the backup log.
        assertEquals(2, controller.get().notificationEntry.value)

        // Each new intent with the same entry opens the log again, from the day screen and from settings.
        fun see(tag: String) = waitFor(tag) { view(controller).dump().contains(tag) }
        view(controller).click("back")
        see("#home_settings")
        // The same extra delivered again must reopen the log, though notificationEntry already
        // holds 2.
        controller.newIntent(intent)
        see("#screen_backup_log")
        view(controller).click("back")
        see("#home_settings")
        view(controller).click("home_settings")
        see("#screen_settings")
        controller.newIntent(intent)
        see("#screen_backup_log")

        view(controller).click("back")
        // An intent without the extra resets notificationEntry to null and leaves the day screen
        // showing.
        controller.newIntent(Intent(context, MainActivity::class.java))
        assertNull(controller.get().notificationEntry.value)
        waitFor("the day screen") { view(controller).dump().contains("#screen_home") }

        controller.newIntent(intent)
        waitFor("the backup log again") { view(controller).dump().contains("#screen_backup_log") }
        // After recreation the entry is not taken again: notificationEntry is null and the day
        // screen shows.
        controller.recreate()
        assertNull(controller.get().notificationEntry.value)
        waitFor("the day screen after recreation") { view(controller).dump().contains("#screen_home") }
    }

    @Test
    fun comingBackAfterTenMinutesMovesToTheCurrentLogicalDay() {
        // A stale day is stored first, so that only the start's reset writes today: once today is
        // stored, no write of the day from the start is left to come.
        offMain("a stale day stored") { prefs.setSelectedLogicalDate(today.minusDays(1)) }
        val controller = start()
        // This is the same ResetViewModel the activity uses, so writing its savedState sets how
        // long the app seems to have been in the background.
        val reset = ViewModelProvider(controller.get())[ResetViewModel::class.java]
        // This date is far from today, so keeping it cannot be mistaken for a reset.
        val old = LocalDate.of(2020, 1, 1)
        // The start itself is a return with no saved time: it stores today.
        waitFor("today stored") { offMain("the stored day") { prefs.selectedLogicalDate.first() } == today }

        controller.pause().stop()
        offMain("the old day stored") { prefs.setSelectedLogicalDate(old) }
        // One minute away is below the reset threshold, so the old day must stay shown.
        reset.savedState["background_timestamp"] = System.currentTimeMillis() - 60_000L
        controller.restart().resume()
        waitFor("the old day kept") { view(controller).dump().contains("#home_date \"$old\"") }

        controller.pause().stop()
        // Ten minutes away passes the threshold, so the start after it moves the day to today.
        reset.savedState["background_timestamp"] = System.currentTimeMillis() - 600_000L
        controller.restart().resume()
        waitFor("the current day") { view(controller).dump().contains("#home_date \"$today\"") }
        // The reset writes today to the stored preference as well, not only to the screen.
        assertEquals(today, offMain("the stored day") { prefs.selectedLogicalDate.first() })
    }
}
