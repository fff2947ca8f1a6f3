/*
 * The backup log: every automated backup attempt, newest first, with its outcome, file name,
 * message and cleanup result (MappingFunction kind 15).
 */
package unnamed

import androidx.room.coroutines.createFlow
import app.garrevo.dayfile.R
import java.time.Instant

fun backupLogScreen(app: ContentBuilder, c: UiComposer) {
    val activity = app.activity
    val dao = app.systemDatabase.backupLogEventDao()
    // Remembered so the flow is built once. It watches the `backup_log_event` table and runs
    // MappingFunction kind 15 again on every change, so a newly logged attempt shows without
    // leaving the screen.
    val events = c.remember { createFlow(dao.database, false, arrayOf("backup_log_event"), MappingFunction(15)) }
    @Suppress("UNCHECKED_CAST")
    val log = c.collect(events, emptyList<Any>(), app.scope) as List<BackupLogEvent>
    c.label(activity.getString(R.string.backup_log_title), "backup_log_title")
    for (event in log) {
        // Each row is keyed by its log id, so a row keeps its own composition when newer events
        // are inserted above it.
        c.keyed(event.id) {
            c.column("backup_log_event_${event.id}") {
                val outcome = if (event.success) R.string.backup_log_event_succeeded else R.string.backup_log_event_failed
                // Instant prints ISO-8601 in UTC; for example, a timestamp of 0 reads
                // "1970-01-01T00:00:00Z".
                c.label(activity.getString(outcome) + " " + Instant.ofEpochMilli(event.timestamp))
                event.fileName?.let { c.label(it) }
                event.message?.let { c.label(it) }
                if (event.cleanupFailed) {
                    // The summary is the comma-joined names set by markCleanupFailed. A cleanup
                    // flagged without a summary formats with an empty argument.
                    c.label(activity.getString(R.string.backup_log_cleanup_failed, event.cleanupSummary ?: ""))
                }
            }
        }
    }
    c.button(activity.getString(R.string.back), "back") { app.navigate(ContentBuilder.ROUTE_HOME) }
}
