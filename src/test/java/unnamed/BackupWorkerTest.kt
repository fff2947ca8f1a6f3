/*
 * The automated backup as WorkManager runs it: the startup provider initializes WorkManager, the
 * worker is enqueued, and the main looper runs it into the host's document tree.
 */
package unnamed

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.provider.DocumentsContract
import androidx.datastore.preferences.core.edit
import androidx.room.util.performSuspending
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.garrevo.dayfile.data.AutomatedBackupWorker
import app.garrevo.dayfile.data.MainDatabase
import app.garrevo.dayfile.data.SystemDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ContentProviderController

/**
 * JUnit makes a new instance for each test, so the fields and the init block below run again
 * before every test. Each test therefore gets a restarted WorkManager, a granted tree and an empty
 * DataStore.
 */
@RunWith(RobolectricTestRunner::class)
class BackupWorkerTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * This is the same tree URI that is granted in init and stored as the backup location, so the
     * worker writes into the host registered on the next line.
     */
    private val treeUri = DocumentsContract.buildTreeDocumentUri(BackupRestoreTest.AUTHORITY, FileTreeDocumentsProvider.ROOT_ID)
    /**
     * This registers the host's documents provider under its authority so the content resolver
     * reaches it. documents() then reads the files it holds straight from its base folder on disk.
     */
    private val host = ContentProviderController.of(BackupRestoreTest.HostTree()).create(BackupRestoreTest.AUTHORITY).get()
    private val settings = AppSettings(context)
    /**
     * The shadow records every notification posted or cancelled, so tests can count what is still
     * showing after a run.
     */
    private val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
    /**
     * This is a getter, not a stored value, so every use calls getInstance again rather than
     * holding the instance opened when the test was constructed.
     */
    private val system get() = SystemDatabase.companion.getInstance(context)

    init {
        startWorkManager()
        // Both grants are taken so the tree counts as writable. The failed-run test releases this
        // same pair to make the backup fail.
        context.contentResolver.takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        // Values in the DataStore survive from one test to the next, so the store is emptied here
        // before each test sets what it needs.
        runBlocking { context.dataStore.edit { it.clear() } }
    }

    @After
    fun closeDatabases() {
        // Closing the databases and nulling the singletons makes the next test's getInstance open
        // fresh databases instead of reusing closed ones.
        MainDatabase.instance?.close(); MainDatabase.instance = null
        SystemDatabase.instance?.close(); SystemDatabase.instance = null
    }

    /**
     * This enqueues one run of the worker and pumps the main looper until WorkManager reports a
     * finished state. It gives up after 20 seconds.
     */
    private fun runWorker() {
        val request = OneTimeWorkRequest.Builder(AutomatedBackupWorker::class.java).build()
        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(request)
        val deadline = System.currentTimeMillis() + 20_000
        // get() blocks on the future. isFinished holds for SUCCEEDED, FAILED and CANCELLED, so the
        // loop ends on any terminal state.
        while (!workManager.getWorkInfoById(request.id).get()!!.state.isFinished) {
            assertTrue("the worker did not finish", System.currentTimeMillis() < deadline)
            // idle() runs the tasks queued on the main looper, and the short sleep lets
            // WorkManager's background threads move forward between passes.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The worker has to end SUCCEEDED even when the backup itself fails, because the
        // failed-run test also calls this. The outcome of a run is read from the log instead.
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(request.id).get()!!.state)
    }

    /**
     * This reads every backup_log_event row newest first, because of id DESC, through a read-only
     * connection without a transaction. So first() is the latest run.
     */
    private fun log(): List<BackupLogEvent> = runBlocking {
        performSuspending(system.backupLogEventDao().database, true, false) { connection ->
            connection.prepare("SELECT * FROM backup_log_event ORDER BY id DESC").use { s ->
                generateSequence {
                    // generateSequence ends at the first null, which comes when step() finds no
                    // more rows. Columns are read by position, so the arguments must follow the
                    // table's column order: NULL text becomes null, a nonzero integer becomes
                    // true, and the last argument is always null.
                    if (!s.step()) null else BackupLogEvent(
                        s.getLong(0), s.getLong(1), s.getLong(2) != 0L, s.getText(3), if (s.isNull(4)) null else s.getText(4),
                        if (s.isNull(5)) null else s.getText(5), if (s.isNull(6)) null else s.getText(6), s.getLong(7) != 0L,
                        if (s.isNull(8)) null else s.getText(8), null,
                    )
                }.toList()
            }
        }
    }

    /**
     * This sorts the names so a comparison does not depend on listing order. The !! fails the test
     * if the root folder does not exist.
     */
    private fun documents() = host.baseDir.resolve(FileTreeDocumentsProvider.ROOT_ID).list()!!.sorted()

    /**
     * It stores a folder, a schedule and the notification choice. The no-op test shows that a
     * missing folder or schedule stops the worker from doing anything.
     */
    private suspend fun enableBackups(notify: Boolean) {
        settings.setBackupLocation(treeUri.toString())
        settings.setBackupSchedule(1, 7)
        settings.setBackupFailureNotifications(notify)
    }

    @Test
    fun aScheduledRunBacksUpLogsCancelsTheOldNotificationAndPrunes() = runBlocking {
        enableBackups(notify = true)
        val old = 1_000_000_000_000L
        // This creates a backup stamped 1_000_000_000_000 ms, long before the run, so the run's
        // pruning has something old to remove.
        val oldName = BackupRestoreHelper.createBackup(context, MainDatabase.companion.getInstance(context), treeUri, system.trackedBackupFileDao(), old)
        // This posts a stale notification with id 1 on the backup_problems channel. A successful
        // run is expected to cancel it.
        context.getSystemService(NotificationManager::class.java).notify(1, Notification.Builder(context, "backup_problems").build())

        runWorker()

        // single() shows that only the worker's run is logged: creating the old backup directly
        // adds no log row.
        val event = log().single()
        assertTrue(event.success)
        assertEquals(treeUri.toString(), event.directoryUri)
        assertFalse(event.cleanupFailed)
        // Only the new file remains, so the old backup was pruned.
        assertEquals(listOf(event.fileName), documents())
        assertTrue(oldName != event.fileName)
        // The stale notification is gone, so a successful run cancels it.
        assertEquals(0, notifications.allNotifications.size)
    }

    @Test
    fun withoutAnIntervalOrAFolderNothingIsDone() = runBlocking {
        // The first run has a folder but no schedule.
        settings.setBackupLocation(treeUri.toString())
        runWorker()
        settings.setBackupSchedule(1, 7)
        // Removing the key directly leaves the schedule in place with no folder, for the second
        // run.
        settings.dataStore.edit { it.remove(settings.BACKUP_LOCATION_URI) }
        runWorker()
        // Neither run logs anything or writes any file.
        assertEquals(emptyList<BackupLogEvent>(), log())
        assertEquals(emptyList<String>(), documents())
    }

    @Test
    fun aFailedRunIsLoggedAndNotifiedOnlyWhenAskedFor() = runBlocking {
        enableBackups(notify = false)
        // Without the grant the tree can no longer be reached, so this run fails. With
        // notifications off, it posts nothing.
        context.contentResolver.releasePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        runWorker()
        assertEquals(0, notifications.allNotifications.size)

        settings.setBackupFailureNotifications(true)
        runWorker()
        // The log is ordered newest first, so this is the second failed run.
        val event = log().first()
        assertFalse(event.success)
        assertEquals(context.getString(app.garrevo.dayfile.R.string.backup_location_no_longer_accessible), event.message)
        assertNotNull(event.technicalDetail)
        // Exactly one notification is posted, on the backup_problems channel. It carries the
        // logged message as its text and has a single action titled with the open-log string.
        val posted = notifications.allNotifications.single()
        assertEquals("backup_problems", posted.channelId)
        assertEquals(event.message, posted.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(context.getString(app.garrevo.dayfile.R.string.backup_banner_open_log), posted.actions.single().title)
        // Both failed runs are logged, whatever the notification setting was.
        assertEquals(2, log().size)
    }

    @Test
    fun aPruneFailureIsRecordedOnTheSuccessfulRun() = runBlocking {
        enableBackups(notify = false)
        // This is an old backup whose name is put in the host's refused set. The assertions expect
        // deleting it to fail and the file to stay.
        val oldName = BackupRestoreHelper.createBackup(context, MainDatabase.companion.getInstance(context), treeUri, system.trackedBackupFileDao(), 1_000_000_000_000L)
        (host as BackupRestoreTest.HostTree).refused.add(oldName)

        runWorker()

        val event = log().single()
        assertTrue(event.success)
        // The prune failure is recorded on the run's own success row, with the refused file's name
        // as the summary.
        assertTrue(event.cleanupFailed)
        assertEquals(oldName, event.cleanupSummary)
        assertTrue(oldName in documents())
    }
}
