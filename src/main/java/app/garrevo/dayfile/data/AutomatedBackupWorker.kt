/*
 * The WorkManager worker behind automated backups. Its work is RunBackupCoroutine; it records each
 * outcome in the backup log and prunes the folder's old backups after a success.
 */
package app.garrevo.dayfile.data

import android.content.Context
import android.net.Uri
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import unnamed.BackupLogDao
import unnamed.BackupLogEvent
import unnamed.BackupRestoreHelper
import unnamed.OutcomeFailed
import unnamed.RunBackupCoroutine
import unnamed.TrackedBackupDao

class AutomatedBackupWorker(val appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result = RunBackupCoroutine(this).run()

    /**
     * Logs one backup attempt and returns its log id. [cleanupFailed] marks a failed backup whose
     * partial document could not be deleted.
     */
    suspend fun recordBackupResult(
        dao: BackupLogDao,
        success: Boolean,
        directoryUri: String?,
        fileName: String?,
        cleanupFailed: Boolean,
        message: String?,
        technicalDetail: String?,
    ): Long = dao.insert(
        BackupLogEvent(0, System.currentTimeMillis(), success, directoryUri, fileName, message, technicalDetail, cleanupFailed, null, null)
    )

    /**
     * Deletes the backups in [treeUri] older than [retentionDays] and records on the log entry
     * [logEntryId] which ones could not be deleted, and why.
     */
    suspend fun pruneOldBackups(
        dao: BackupLogDao,
        tracked: TrackedBackupDao,
        logEntryId: Long,
        treeUri: String,
        retentionDays: Int,
        nowMillis: Long,
    ) {
        val result = BackupRestoreHelper.runRetentionPass(
            appContext.contentResolver, Uri.parse(treeUri), tracked, retentionDays, nowMillis, 86_400_000L
        )
        if (result == null || result.failed.isEmpty()) return
        dao.markCleanupFailed(
            logEntryId,
            result.failed.joinToString(", ") { it.displayName },
            result.failed.joinToString("\n") {
                "${it.displayName}: " + ((it.outcome as? OutcomeFailed)?.message ?: "deletion refused by the provider")
            },
        )
    }
}
