/*
 * What automated backups need around the worker: their WorkManager schedule, the intents of the
 * failure notification, and the technical description of an unexpected error.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.garrevo.dayfile.MainActivity
import app.garrevo.dayfile.data.AutomatedBackupWorker
import java.util.concurrent.TimeUnit

/** (Re)starts the automated backup every [intervalDays] days, counted from now. */
fun scheduleAutomatedBackup(context: Context, intervalDays: Int) {
    WorkManager.getInstance(context).enqueueUniquePeriodicWork(
        "automated-backup",
        ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE,
        PeriodicWorkRequest.Builder(AutomatedBackupWorker::class.java, intervalDays.toLong(), TimeUnit.DAYS).build(),
    )
}

object NotificationIntents {
    /** Opens MainActivity with [target] as its NOTIFICATION_ENTRY (1 the app, 2 the backup log). */
    fun pendingIntent(context: Context, requestCode: Int, target: Int): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("app.garrevo.dayfile.extra.NOTIFICATION_ENTRY", target)
        return PendingIntent.getActivity(
            context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
}

object UserFacingException {
    /** The error and its causes, one per line, for the backup log's technical detail. */
    fun describe(error: Throwable?): String? =
        error?.let { generateSequence(it) { e -> e.cause?.takeIf { c -> c !== e } }.joinToString("\n") { e -> e.toString() } }
}
