/*
 * The settings screen as the user drives it from MainActivity, with the host answering the system
 * pickers and the permission request; and the failure notification's way to the backup log.
 */
package app.garrevo.dayfile

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.provider.DocumentsContract
import android.view.ViewGroup
import androidx.datastore.preferences.core.edit
import androidx.room.util.performSuspending
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.garrevo.dayfile.data.AutomatedBackupWorker
import app.garrevo.dayfile.data.HistoryDatabase
import app.garrevo.dayfile.data.MainDatabase
import app.garrevo.dayfile.data.SystemDatabase
import java.io.File
import java.time.LocalDateTime
import java.time.LocalTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ContentProviderController
import unnamed.AppSettings
import unnamed.BackupRestoreHelper
import unnamed.BackupRestoreTest
import unnamed.ComposeView
import unnamed.FileTreeDocumentsProvider
import unnamed.FindNoteQuery
import unnamed.dataStore
import unnamed.finishSettingsWrites
import unnamed.logicalDate
import unnamed.offMain
import unnamed.startWorkManager
import unnamed.waitFor

/**
 * Each test builds MainActivity afresh, with settings cleared, the host's document provider
 * registered and a WorkManager started.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Reads and writes the same DataStore the app uses, so the tests can set values up and check
     * what the screen stored.
     */
    private val settings = AppSettings(context)
    /**
     * The root of the host's document tree, as the folder picker would return it.
     */
    private val treeUri = DocumentsContract.buildTreeDocumentUri(BackupRestoreTest.AUTHORITY, FileTreeDocumentsProvider.ROOT_ID)
    /**
     * These flags are used both to take and to release the persisted grant on the tree.
     */
    private val grant = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION

    init {
        offMain("the settings cleared") { context.dataStore.edit { it.clear() } }
        startWorkManager()
        // Resolver calls on treeUri reach this provider, and a new one is registered for each
        // test.
        ContentProviderController.of(BackupRestoreTest.HostTree()).create(BackupRestoreTest.AUTHORITY)
    }

    /**
     * Every activity a test starts is kept here, since some tests start a second activity after
     * destroying the first.
     */
    private val started = ArrayList<ActivityController<MainActivity>>()

    private fun start(intent: Intent? = null) = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { started.add(it) }

    @After
    fun closeDatabases() {
        // The app's coroutines end with its activities: a settings edit left waiting on the main
        // looper would hold the DataStore, which outlives the test.
        for (controller in started) if (!controller.get().isDestroyed) controller.pause().stop().destroy()
        // Runs whatever the destroyed activities left queued on the main looper before the
        // settings writes are finished.
        shadowOf(Looper.getMainLooper()).idle()
        finishSettingsWrites(context)
        MainDatabase.instance?.close(); MainDatabase.instance = null
        SystemDatabase.instance?.close(); SystemDatabase.instance = null
        HistoryDatabase.instance?.close(); HistoryDatabase.instance = null
    }

    /**
     * The app's ComposeView, the first child of the content frame.
     */
    private fun view(controller: ActivityController<MainActivity>) =
        controller.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ComposeView

    /**
     * Waits until every given line appears in a single dump.
     */
    private fun shown(controller: ActivityController<MainActivity>, vararg lines: String) =
        waitFor(lines.joinToString()) { view(controller).dump().let { dump -> lines.all { it in dump } } }

    /**
     * Opens the settings screen from the home screen and hands back the same controller, so calls
     * can be chained.
     */
    private fun settingsOf(controller: ActivityController<MainActivity>) = controller.also {
        shown(it, "#home_settings")
        view(it).click("home_settings")
        shown(it, "#screen_settings")
    }

    private fun startSettings() = settingsOf(start())

    /** The host's picker: the activity asked for [action], and the user chose [uri]. */
    private fun pick(controller: ActivityController<MainActivity>, action: String, uri: Uri) {
        val activity = shadowOf(controller.get())
        // Takes the oldest pending request for a result; pick fails if the activity asked for a
        // different action.
        val request = activity.nextStartedActivityForResult
        assertEquals(action, request.intent.action)
        // Answers as a picker does after a choice: RESULT_OK with the chosen URI as the data.
        activity.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    private fun entrySaved(text: String) = waitFor("the entry saved") {
        val dao = MainDatabase.companion.getInstance(context).entryDao()
        val day = logicalDate(LocalDateTime.now(), AppSettings.DAY_START_TIME)
        // The day is worked out again on each poll, from the current clock and the default day
        // start.
        runBlocking { performSuspending(dao.database, true, false, FindNoteQuery(1L, dao, day))?.text } == text
    }

    /**
     * Reads one setting through offMain and returns its value.
     */
    private fun <T> stored(read: suspend () -> T) = offMain("the stored setting", read)

    /**
     * The infos of the unique work named "automated-backup"; the list is empty when nothing was
     * ever scheduled.
     */
    private fun work() = WorkManager.getInstance(context).getWorkInfosForUniqueWork("automated-backup").get()

    @Test
    fun eachSettingIsStoredAndShownAfterARestart() {
        val first = startSettings()
        val screen = view(first)
        // An hour of 25 is out of range: the field is marked with an error and nothing is stored.
        screen.type("settings_day_start", "25:00")
        screen.click("settings_day_start_save")
        shown(first, "#settings_day_start \"25:00\" [error]")
        screen.type("settings_day_start", "06:30")
        screen.click("settings_day_start_save")
        screen.type("settings_history_retention", "30")
        screen.click("settings_history_retention_save")
        // One toggle turns the CSV setting on; the check below expects true.
        screen.toggle("settings_csv_bom")
        // Failure notifications ask for the permission; until it is granted they stay off.
        screen.toggle("settings_backup_failure_notifications")
        shown(first, "#settings_notifications_not_allowed", "#settings_backup_failure_notifications [off]")
        // The permission is granted before the result is delivered, and the 0 in the result is
        // PERMISSION_GRANTED; only then does the switch turn on.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val request = shadowOf(first.get()).lastRequestedPermission
        first.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        shown(first, "#settings_backup_failure_notifications [on]")
        // Each value is polled from the store, since the screen writes it without the test waiting
        // on it.
        waitFor("the settings stored") {
            stored { settings.dayStartSetting.first() } == LocalTime.of(6, 30) && stored { settings.historyRetentionSetting.first() } == 30 &&
                stored { settings.csvExportSetting.first() } && stored { settings.backupFailureSetting.first() }
        }
        // The first activity is destroyed, so the second can show only what was stored.
        first.pause().stop().destroy()

        val second = startSettings()
        shown(second, "#settings_day_start \"06:30\"", "#settings_history_retention \"30\"", "#settings_csv_bom [on]",
            "#settings_backup_failure_notifications [on]")
    }

    @Test
    fun aRetentionThatDeletesBackupsAsksFirstAndTheIntervalSchedulesBackups() {
        // The grant is taken here, so the backups can be written into the tree.
        context.contentResolver.takePersistableUriPermission(treeUri, grant)
        runBlocking {
            settings.setBackupLocation(treeUri.toString())
            val tracked = SystemDatabase.companion.getInstance(context).trackedBackupFileDao()
            // Two backups, each stamped ten days back (10 × 86 400 000 ms).
            repeat(2) {
                BackupRestoreHelper.createBackup(context, MainDatabase.companion.getInstance(context), treeUri, tracked,
                    System.currentTimeMillis() - 10 * 86_400_000L)
            }
        }
        val controller = startSettings()
        val screen = view(controller)
        screen.type("settings_backup_interval", "1")
        screen.type("settings_backup_retention", "5")
        screen.click("settings_backup_schedule_save")
        // Both backups are older than the 5 days asked for, so the dialog counts 2.
        shown(controller, "2 backups older than 5 days will be deleted.")
        screen.click("settings_retention_cancel")
        // Cancel puts the retention field back to 0 and schedules nothing.
        shown(controller, "#settings_backup_retention \"0\"")
        assertTrue(work().isEmpty())

        screen.type("settings_backup_interval", "1")
        screen.type("settings_backup_retention", "5")
        screen.click("settings_backup_schedule_save")
        shown(controller, "#settings_retention_confirm")
        screen.click("settings_retention_confirm")
        // After confirming there is exactly one unique work, waiting to run.
        waitFor("the backups scheduled") { work().singleOrNull()?.state == WorkInfo.State.ENQUEUED }
        assertEquals(5, stored { settings.backupRetentionSetting.first() })

        screen.type("settings_backup_interval", "0")
        screen.click("settings_backup_schedule_save")
        // An interval of 0 cancels the scheduled work instead of removing it, so every info ends
        // CANCELLED.
        waitFor("the backups cancelled") { work().all { it.state == WorkInfo.State.CANCELLED } }
        assertEquals(0, stored { settings.backupIntervalSetting.first() })
    }

    @Test
    fun aChosenFolderIsShownAccessibleUntilItsGrantIsGone() {
        val first = startSettings()
        view(first).click("settings_choose_backup_folder")
        pick(first, Intent.ACTION_OPEN_DOCUMENT_TREE, treeUri)
        // "root" is the name the provider gives the tree's root.
        shown(first, "#settings_backup_folder \"Backup folder: root\"")
        assertEquals(treeUri.toString(), stored { settings.backupLocationSetting.first() })
        first.pause().stop().destroy()

        // With the grant released, a fresh settings screen shows the folder as no longer
        // accessible.
        context.contentResolver.releasePersistableUriPermission(treeUri, grant)
        shown(startSettings(), "#settings_backup_folder \"Backup folder root is no longer accessible\"")
    }

    @Test
    fun anExportIsRestoredAndTheAppReopensOnIt() {
        val controller = start()
        shown(controller, "#entry_1")
        view(controller).type("entry_1", "Exported day")
        // Waits until the text is really stored before the export reads the database.
        entrySaved("Exported day")
        settingsOf(controller)
        // The picked file already exists and is larger than the export, which replaces it whole.
        val file = File(context.filesDir, "export.db").apply { writeBytes(ByteArray(1 shl 20) { 1 }) }
        view(controller).click("settings_export")
        pick(controller, Intent.ACTION_CREATE_DOCUMENT, Uri.fromFile(file))
        shown(controller, "#settings_message_text \"Database exported.\"")
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use {
            // The file's length equals page_count × page size exactly, so none of the old bytes
            // are left after the export.
            assertEquals(DatabaseUtils.longForQuery(it, "PRAGMA page_count", null) * it.pageSize, file.length())
        }

        view(controller).click("back")
        shown(controller, "#entry_1")
        // Changed after the export, so the restore has something to undo.
        view(controller).type("entry_1", "Later text")
        entrySaved("Later text")
        shown(settingsOf(controller), "#settings_restore")
        view(controller).click("settings_restore")
        // Restore asks for confirmation first; only after the confirm does it open the document
        // picker.
        shown(controller, "#settings_restore_confirm")
        view(controller).click("settings_restore_confirm")
        pick(controller, Intent.ACTION_OPEN_DOCUMENT, Uri.fromFile(file))
        // The activity is created again on the restored database.
        shown(controller, "#screen_home", "#entry_1 \"Exported day\"")
    }

    @Test
    fun aFailedBackupsNotificationOpensTheLogShowingTheFailure() {
        runBlocking {
            // The location is set, but this test takes no grant on it, so the worker cannot reach
            // the folder.
            settings.setBackupLocation(treeUri.toString())
            settings.setBackupSchedule(1, 7)
            settings.setBackupFailureNotifications(true)
        }
        // Enqueued directly, so it runs now rather than waiting for the schedule.
        val request = OneTimeWorkRequest.Builder(AutomatedBackupWorker::class.java).build()
        WorkManager.getInstance(context).enqueue(request)
        waitFor("the worker") { WorkManager.getInstance(context).getWorkInfoById(request.id).get()!!.state.isFinished }
        // The failed run posts exactly one notification.
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()

        // The intent held by the notification's single action starts the activity, which opens on
        // the backup log.
        val intent = shadowOf(posted.actions.single().actionIntent).savedIntent
        val controller = start(intent)
        shown(controller, "#screen_backup_log", "Automated backup failed", "The backup location is no longer accessible.")
    }
}
