/*
 * Rows of the app's tables that are not categories: the day's entries (main database), the
 * history's categories (history database), and the backup log and tracked backup files (system
 * database).
 */
package unnamed

import java.time.LocalDate

/** A row of `entry`: the text written for one category ([itemId]) on one logical day. */
data class DayNote(val id: Long, val itemId: Long, val date: LocalDate, val text: String)

/** A row of `history_category`: the name a category had when history was saved for it. */
data class HistoryCategory(@JvmField val id: Long, @JvmField val name: String)

/** A row of `backup_log_event`: one backup attempt and, for a success, its cleanup outcome. */
data class BackupLogEvent(
    @JvmField val id: Long,
    @JvmField val timestamp: Long,
    @JvmField val success: Boolean,
    @JvmField val directoryUri: String?,
    @JvmField val fileName: String?,
    @JvmField val message: String?,
    @JvmField val technicalDetail: String?,
    @JvmField val cleanupFailed: Boolean,
    @JvmField val cleanupSummary: String?,
    @JvmField val cleanupDetail: String?,
)

/** A row of `tracked_backup_file`: a backup document the app created in a backup folder. */
data class TrackedBackup(
    val treeUri: String,
    val documentUri: String,
    val displayName: String,
    val createdAtMillis: Long,
)
