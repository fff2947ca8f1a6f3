/*
 * The values the settings view model works with: how the backup folder is shown, the retention
 * warning and its sweep of the folder, and the probe that checks that the folder still answers.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.CancellationSignal
import android.provider.DocumentsContract
import android.util.Log
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Settings are shared from the view model's creation on, so the screen shows stored values at once. */
fun settingsSharingStarted(): SharingStarted = SharingStarted.Eagerly

/** Handed to the settings view model by its factory; it carries nothing the view model reads. */
class AppDispatcher

sealed interface LocationDisplay
object NoLocation : LocationDisplay
data class AccessibleLocation(val name: String) : LocationDisplay
data class InaccessibleLocation(val name: String) : LocationDisplay

object NoLastEvent
object NotStalled

/** A retention change that would delete backups, held until the user confirms it. */
data class RetentionWarning(val newInterval: Int, val newRetention: Int, val count: Int?)

sealed interface RetentionUpdateResult
object RetentionApplied : RetentionUpdateResult
object RetentionNeedsConfirmation : RetentionUpdateResult

/** The tracked backups of the backup folder, each marked present or gone; or no folder. */
sealed interface BackupSweep
data class BackupSweepFound(val backups: List<DocumentPresence>) : BackupSweep
object NoBackupSweep : BackupSweep

/** The backups still present that a retention of [retentionDays] would delete at [nowMillis]. */
fun countBackupsToDelete(backups: List<DocumentPresence>, retentionDays: Int, nowMillis: Long): Int =
    backups.count { it.present && nowMillis - it.row.createdAtMillis > retentionDays * 86_400_000L }

/** Sweeps the stored backup folder for the retention warning. */
class BackupMetadata(
    private val context: Context,
    private val settings: AppSettings,
    private val trackedBackups: TrackedBackupDao,
) {
    /** Null when no backup folder is set. */
    suspend fun loadSweep(): BackupSweep? {
        val tree = settings.backupLocationSetting.first() ?: return null
        return BackupSweepFound(
            BackupRestoreHelper.retentionWarningSweep(context.contentResolver, Uri.parse(tree), trackedBackups)
        )
    }
}

sealed interface LocationProbe
data class ProbeSucceeded(val displayName: String?) : LocationProbe
object ProbeAbandoned : LocationProbe

/** Runs a location probe off the main thread. */
suspend fun <T> runLocationProbe(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.IO, block)

/**
 * Asks the folder [treeUri] for its display name. Null when it does not answer; ProbeAbandoned
 * when the query failed because this scope was cancelled meanwhile.
 */
fun CoroutineScope.probeBackupLocation(treeUri: Uri, resolver: ContentResolver): LocationProbe? {
    var outcome: LocationProbe? = null
    val signal = CancellationSignal()
    val done = AtomicBoolean(false)
    // Cancels the query once the scope is cancelled.
    val watcher = launch {
        try {
            awaitCancellation()
        } finally {
            done.set(true)
            signal.cancel()
        }
    }
    try {
        val documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri))
        resolver.query(documentUri, arrayOf("_display_name"), null, null, null, signal).use { cursor ->
            if (cursor == null) {
                Log.w("BackupRestoreHelper", "Backup tree query returned null: $treeUri")
            } else if (cursor.moveToFirst()) {
                outcome = ProbeSucceeded(cursor.getString(cursor.getColumnIndexOrThrow("_display_name")))
            } else {
                Log.w("BackupRestoreHelper", "Backup tree query answered with no row: $treeUri")
            }
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        Log.w("BackupRestoreHelper", "Backup tree query failed: $treeUri", e)
        if (done.get()) outcome = ProbeAbandoned
    } finally {
        watcher.cancel()
        signal.cancel()
    }
    return outcome
}
