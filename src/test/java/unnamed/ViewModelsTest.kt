/*
 * The view models as the app builds them, over real databases and settings: saving the day's
 * notes, the backup banner and the reset on return.
 */
package unnamed

import android.content.Intent
import android.provider.DocumentsContract
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelStore
import androidx.room.Room
import androidx.room.util.performSuspending
import app.garrevo.dayfile.data.CategoryEntity
import app.garrevo.dayfile.data.HistoryDatabase
import app.garrevo.dayfile.data.MainDatabase
import app.garrevo.dayfile.data.SystemDatabase
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ContentProviderController

/**
 * Each test gets a new instance, so every test builds its own databases, store and view models.
 */
@RunWith(RobolectricTestRunner::class)
class ViewModelsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val settings = AppSettings(context)
    private val prefs = BackupBannerPrefs(context)
    private val main = MainDatabase.companion.getInstance(context)
    private val system = SystemDatabase.companion.getInstance(context)
    private val history = Room.databaseBuilder(context, HistoryDatabase::class.java, "history.db").build()
    private val store = NotificationExtras(main.categoryDao(), history.historyDao())
    private val treeUri = DocumentsContract.buildTreeDocumentUri(BackupRestoreTest.AUTHORITY, FileTreeDocumentsProvider.ROOT_ID)
    private val grant = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION

    private val viewModels = ViewModelStore()

    init {
        // The init block runs on the test's main thread, so the clear runs off main while the
        // looper is pumped.
        offMain("the settings cleared") { context.dataStore.edit { it.clear() } }
        // This registers the host under its authority so the tree URI resolves. No grant is taken
        // here.
        ContentProviderController.of(BackupRestoreTest.HostTree()).create(BackupRestoreTest.AUTHORITY)
    }

    @After
    fun closeDatabases() {
        // The view model's settings writes run on the main looper, which the next test starts empty.
        viewModels.clear()
        finishSettingsWrites(context)
        main.close(); MainDatabase.instance = null
        system.close(); SystemDatabase.instance = null
        history.close()
    }

    private fun dayViewModel() = DayfileViewModel(
        prefs, settings, main.entryDao(), GrantStatusSource(context, settings), store,
        system.backupLogEventDao(), BackupRunner(), main, context,
    ).also { viewModels.put("day", it) }

    /**
     * This lists each history revision as "category:text" in id order, taking the name from
     * history_category through the join.
     */
    private fun historyTexts(): List<String> = runBlocking {
        performSuspending(history.database(), true, false) { c ->
            c.prepare("SELECT e.text, c.name FROM history_entry e JOIN history_category c ON c.id = e.category_id ORDER BY e.id").use {
                generateSequence { if (it.step()) it.getText(1) + ":" + it.getText(0) else null }.toList()
            }
        }
    }

    private fun HistoryDatabase.database() = historyDao().database

    @Test
    fun savingANoteInsertsUpdatesDeletesAndKeepsRevisions() {
        val vm = dayViewModel()
        val day = LocalDate.of(2026, 3, 1)
        val work = runBlocking { main.categoryDao().insert(CategoryEntity(0, "Work", 0, true, false, "sentences")) }
        val find = FindNoteQuery(work, main.entryDao(), day)
        // Gives the stored note's text, or null when the day has no note.
        fun stored() = runBlocking { performSuspending(main, true, false, find)?.text }

        runBlocking { vm.saveNote(NoteEdit(work, day, "first")) }
        assertEquals("first", stored())
        // Saving the same text again adds no revision. Only two are expected below.
        runBlocking { vm.saveNote(NoteEdit(work, day, "first")) }
        runBlocking { vm.saveNote(NoteEdit(work, day, " second ")) }
        // The note keeps its spaces exactly. The history holds "second", trimmed.
        assertEquals(" second ", stored())
        // History is written in the background, so the test waits for it.
        waitFor("revisions in history") { historyTexts().size == 2 }
        assertEquals(listOf("Work:first", "Work:second"), historyTexts())

        // Whitespace-only or empty text deletes the note and adds no revision.
        runBlocking { vm.saveNote(NoteEdit(work, day, "  ")) }
        assertNull(stored())
        runBlocking { vm.saveNote(NoteEdit(work, day, "")) }
        assertNull(stored())
        assertEquals(2, historyTexts().size)
    }

    @Test
    fun theBannerFollowsTheLogTheGrantTheScheduleAndTheDismissals() {
        val vm = dayViewModel()
        waitFor("a quiet banner") { vm.backupBanner.value == NoBackupBanner }

        val failed = runBlocking {
            // The banner shows this failed event by its id until that id is stored as dismissed.
            system.backupLogEventDao().insert(BackupLogEvent(0, 1L, false, null, "a.db", "failed", null, false, null, null))
        }
        waitFor("the failure banner") { vm.backupBanner.value == FailedStatus(failed) }
        offMain("the dismissal stored") { prefs.setBackupFailureDismissedEventId(failed) }
        waitFor("the dismissal") { vm.backupBanner.value == NoBackupBanner }

        // A folder without a grant: the grant banner.
        offMain("the folder stored") { settings.setBackupLocation(treeUri.toString()) }
        waitFor("the grant banner") { vm.backupBanner.value == GrantedStatus }
        offMain("the grant dismissal stored") { prefs.setBackupGrantDismissed(true) }
        waitFor("the grant dismissal") { vm.backupBanner.value == NoBackupBanner }

        // Automated backups configured three days ago with a one-day interval and no success since.
        context.contentResolver.takePersistableUriPermission(treeUri, grant)
        // Worked: the anchor is 3 × 86,400,000 = 259,200,000 ms before now.
        val anchor = System.currentTimeMillis() - 3 * 86_400_000L
        offMain("the schedule stored") {
            settings.setBackupSchedule(1, 7)
            prefs.handleAutomationConfigChange(anchor, false)
        }
        // The status is refreshed explicitly after the grant and schedule are set.
        vm.refreshBackupStatus()
        waitFor("the stalled banner") { vm.backupBanner.value == StalledStatus(anchor) }
        // A success stamped now ends the stalled banner.
        runBlocking { system.backupLogEventDao().insert(BackupLogEvent(0, System.currentTimeMillis(), true, null, "b.db", null, null, false, null, null)) }
        waitFor("a recent success to end it") { vm.backupBanner.value == NoBackupBanner }

        vm.selectDate(LocalDate.of(2026, 2, 2))
        // selectDate's write goes through DataStore, so the read is made off main inside the wait.
        waitFor("the selected day") { offMain("the selected day read") { prefs.selectedLogicalDate.first() } == LocalDate.of(2026, 2, 2) }
    }

    @Test
    fun returningAfterTenMinutesPrunesHistoryAndMovesToTheLogicalDay() = runBlocking {
        val vm = ResetViewModel(settings, history.historyDao(), prefs, SavedStateHandle())
        val now = System.currentTimeMillis()
        // 599,000 ms is 9 min 59 s, just under ten minutes, so the return does nothing.
        vm.savedState["background_timestamp"] = now - 599_000L
        assertEquals(false, vm.onReturnToForeground())

        // Revisions are stored 8 days and 1 day old. Only the 1-day-old one survives the prune
        // below.
        history.historyDao().insertRevisions(1, "Work", LocalDate.of(2026, 1, 1), listOf(NoteRevision(0, "old", now - 8 * 86_400_000L), NoteRevision(1, "new", now - 86_400_000L)))
        prefs.setSelectedLogicalDate(LocalDate.of(2020, 1, 1))
        prefs.setBackupGrantDismissed(true)
        // Exactly 600,000 ms counts as ten minutes, so the limit is inclusive.
        vm.savedState["background_timestamp"] = now - 600_000L
        assertEquals(true, vm.onReturnToForeground())
        assertEquals(listOf("Work:new"), historyTexts())
        // The selected date is reset to the logical day for now with a 4:00 boundary, and the
        // grant dismissal is cleared.
        assertEquals(logicalDate(LocalDateTime.now(), LocalTime.of(4, 0)), prefs.selectedLogicalDate.first())
        assertFalse(prefs.backupGrantDismissed.first())
        // Calling again with no new timestamp stored still returns true.
        assertEquals(true, vm.onReturnToForeground())
    }
}
