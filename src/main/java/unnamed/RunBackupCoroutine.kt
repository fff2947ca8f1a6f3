/*
 * Runs one automated backup for a worker. It reads the schedule and the destination folder from
 * app settings and skips the run when either is unset. It then writes a backup of the main
 * database into the chosen document tree and records the outcome through the worker. On success it
 * prunes old backups. On failure it turns the error into a message and a description, records
 * them, and posts a notification if the setting asks for one. Coroutine cancellation is always
 * rethrown, and every other path returns a new Result.Success.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.net.Uri
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.ListenableWorker.Result
import app.garrevo.dayfile.R
import app.garrevo.dayfile.data.AutomatedBackupWorker
import app.garrevo.dayfile.data.MainDatabase
import app.garrevo.dayfile.data.SystemDatabase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first

class RunBackupCoroutine(
    private val worker: AutomatedBackupWorker
) {

    suspend fun run(): Result.Success {
        val context = worker.appContext
        val appSettingsDaoProvider = AppSettings(context)
        val automatedBackupFrequencyDays =
            appSettingsDaoProvider.backupIntervalSetting.first()
        val automatedBackupTreeUri = appSettingsDaoProvider.backupLocationSetting.first()
        // A frequency of zero or below, or no chosen folder, means automated backups are off, so
        // nothing is written or logged.
        if (automatedBackupFrequencyDays <= 0 || automatedBackupTreeUri == null) {
            return Result.Success()
        }
        val notifyFailure = appSettingsDaoProvider.backupFailureSetting.first()
        val keepLast = appSettingsDaoProvider.backupRetentionSetting.first()

        val backupSettings = SystemDatabase.companion.getInstance(context).backupLogEventDao()
        val backupMetadata = SystemDatabase.companion.getInstance(context).trackedBackupFileDao()
        // One timestamp is used for the backup, for the fallback file name on failure and for
        // pruning, so all three refer to the same run.
        val backupTime = System.currentTimeMillis()
        try {
            val backupFileName = BackupRestoreHelper.createBackup(
                context,
                MainDatabase.companion.getInstance(context),
                Uri.parse(automatedBackupTreeUri),
                backupMetadata,
                backupTime
            )
            // The id of the log entry returned here is handed to pruning below.
            val logEntryId = worker.recordBackupResult(
                backupSettings,
                true,
                automatedBackupTreeUri,
                backupFileName,
                false,
                null,
                null
            )
            // A successful backup clears any earlier failure notification
            try {
                NotificationManagerCompat.from(context.applicationContext).cancel(1)
            } catch (e: Exception) {
                // Cancellation must keep propagating, so it is not treated as a notification
                // problem.
                if (e is CancellationException) {
                    throw e
                }
                Log.w("BackupNotifications", "Cancelling the failure notification failed", e)
            }
            // Pruning runs only after the success has been recorded, so a pruning error is caught
            // below and recorded as a second, failed result.
            worker.pruneOldBackups(
                backupSettings,
                backupMetadata,
                logEntryId,
                automatedBackupTreeUri,
                keepLast,
                backupTime
            )
            return Result.Success()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            var error: Exception? = e
            // A BackupException wraps the real cause. Its underlying error decides the message and
            // the description, while the wrapper supplies the file name and the documentDeleted flag.
            val backupException = e as? BackupException
            if (backupException != null) {
                error = backupException.cause
            }
            val validationException = error as? ValidationException
            // Only a ValidationException yields a user-facing message, formatted from its resource
            // id and arguments. If formatting throws, the message becomes null so the original
            // failure is still recorded.
            val failureMessage: String? = try {
                if (validationException != null) {
                    context.getString(
                        validationException.messageResId,
                        *validationException.formatArgs.toTypedArray()
                    )
                } else {
                    null
                }
            } catch (formatError: Exception) {
                null
            }
            // Without a BackupException, the name is derived from backupTime instead.
            val backupFileName = if (backupException != null) {
                backupException.documentName
            } else {
                BackupRestoreHelper.backupFileName(backupTime)
            }
            // The result is true only for a BackupException whose documentDeleted flag is false. Every
            // other failure is recorded as not incomplete.
            val incomplete = backupException != null && !backupException.documentDeleted
            val backupErrorDescription = if (validationException != null) {
                validationException.detail
            } else {
                UserFacingException.describe(error)
            }
            worker.recordBackupResult(
                backupSettings,
                false,
                automatedBackupTreeUri,
                backupFileName,
                incomplete,
                failureMessage,
                backupErrorDescription
            )

            if (notifyFailure) {
                try {
                    val applicationContext = context.applicationContext
                    val notificationManager =
                        applicationContext.getSystemService(NotificationManager::class.java)
                    if (notificationManager != null) {
                        // The channel is created only when it is absent, so repeated failures
                        // reuse it.
                        if (notificationManager.getNotificationChannel("backup_problems") == null) {
                            notificationManager.createNotificationChannel(
                                NotificationChannel(
                                    "backup_problems",
                                    applicationContext.getString(R.string.backup_notification_channel_name),
                                    NotificationManager.IMPORTANCE_DEFAULT
                                )
                            )
                        }
                        val builder = NotificationCompat.Builder(applicationContext, "backup_problems")
                        builder.setSmallIcon(R.drawable.ic_notification)
                        builder.setContentTitle(applicationContext.getString(R.string.backup_log_event_failed))
                        builder.setContentIntent(NotificationIntents.pendingIntent(applicationContext, 0, 1))
                        builder.setAutoCancel(true)
                        // Without a message the notification shows only its title. With one, the
                        // same text is the body and the expanded style text.
                        if (failureMessage != null) {
                            builder.setContentText(failureMessage)
                            builder.setStyle(NotificationCompat.BigTextStyle().bigText(failureMessage))
                        }
                        val openLogLabel = applicationContext.getString(R.string.backup_banner_open_log)
                        val openLogIntent = NotificationIntents.pendingIntent(applicationContext, 1, 2)
                        builder.addAction(0, openLogLabel, openLogIntent)
                        NotificationManagerCompat.from(applicationContext).notify(1, builder.build())
                    }
                } catch (notificationError: Exception) {
                    if (notificationError is CancellationException) {
                        throw notificationError
                    }
                    Log.w("BackupNotifications", "Posting the failure notification failed", notificationError)
                }
            }
        }
        return Result.Success()
    }
}
