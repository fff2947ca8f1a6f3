/*
 * The system database's backup-log DAO (table `backup_log_event`). Its reads are MappingFunction
 * kinds 15 to 17, which callers hand to createFlow with this DAO's database.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.util.getLastInsertedRowId
import androidx.room.util.performSuspending

class BackupLogDao(val database: RoomDatabase) {
    /** Inserts [event] (id 0 gets a new id) and returns its row id. */
    suspend fun insert(event: BackupLogEvent): Long =
        performSuspending(database, false, true) { connection ->
            connection.prepare(
                "INSERT INTO backup_log_event (id,timestamp,success,directory_uri,file_name,message,technical_detail,cleanup_failed,cleanup_summary,cleanup_detail) VALUES (nullif(?,0),?,?,?,?,?,?,?,?,?)"
            ).use { statement ->
                statement.bindLong(1, event.id)
                statement.bindLong(2, event.timestamp)
                statement.bindLong(3, if (event.success) 1L else 0L)
                listOf(event.directoryUri, event.fileName, event.message, event.technicalDetail)
                    .forEachIndexed { i, text -> if (text == null) statement.bindNull(4 + i) else statement.bindText(4 + i, text) }
                statement.bindLong(8, if (event.cleanupFailed) 1L else 0L)
                listOf(event.cleanupSummary, event.cleanupDetail)
                    .forEachIndexed { i, text -> if (text == null) statement.bindNull(9 + i) else statement.bindText(9 + i, text) }
                statement.step()
            }
            getLastInsertedRowId(connection)
        }

    /** Marks the event [id] as having had a failed cleanup, with what failed and why. */
    suspend fun markCleanupFailed(id: Long, summary: String?, detail: String?) {
        performSuspending(database, false, true) { connection ->
            connection.prepare(
                "UPDATE backup_log_event SET cleanup_failed = 1, cleanup_summary = ?, cleanup_detail = ? WHERE id = ?"
            ).use { statement ->
                if (summary == null) statement.bindNull(1) else statement.bindText(1, summary)
                if (detail == null) statement.bindNull(2) else statement.bindText(2, detail)
                statement.bindLong(3, id)
                statement.step()
            }
        }
    }
}
