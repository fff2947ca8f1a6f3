/*
 * The system database's tracked-backup DAO (table `tracked_backup_file`): the backup documents the
 * app created, per backup folder, for the retention pass.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending

/**
 * Every method runs its SQL through Room's performSuspending, whose flags are read-only and
 * in-transaction. The two writes pass (false, true) and the read passes (true, false).
 */
class TrackedBackupDao(val database: RoomDatabase) {
    /**
     * INSERT OR REPLACE means a row that clashes with an existing unique key replaces it instead
     * of failing. Which columns form that key is set by the table's schema, not here.
     */
    suspend fun recordBackup(treeUri: String, documentUri: String, displayName: String, createdAtMillis: Long) {
        performSuspending(database, false, true) { connection ->
            connection.prepare(
                "INSERT OR REPLACE INTO tracked_backup_file (tree_uri,document_uri,display_name,created_at_millis) VALUES (?,?,?,?)"
            ).use { statement ->
                statement.bindText(1, treeUri)
                // Bind indexes are 1-based and follow the placeholder order of the column list
                // above.
                statement.bindText(2, documentUri)
                statement.bindText(3, displayName)
                statement.bindLong(4, createdAtMillis)
                // A single step runs the insert; a write returns no rows to read.
                statement.step()
            }
        }
    }

    /**
     * This removes the rows for this document in every folder. A URI with no row deletes nothing
     * and raises no error.
     */
    suspend fun deleteByUri(documentUri: String) {
        performSuspending(database, false, true) { connection ->
            connection.prepare("DELETE FROM tracked_backup_file WHERE document_uri = ?").use { statement ->
                statement.bindText(1, documentUri)
                statement.step()
            }
        }
    }

    /** The backups tracked in the folder [treeUri], oldest first. */
    suspend fun getRowsForTree(treeUri: String): List<TrackedBackup> =
        performSuspending(database, true, false) { connection ->
            connection.prepare("SELECT * FROM tracked_backup_file WHERE tree_uri = ? ORDER BY created_at_millis").use { statement ->
                statement.bindText(1, treeUri)
                val rows = ArrayList<TrackedBackup>()
                while (statement.step()) {
                    // Columns are found by name on each row, so the column order that SELECT *
                    // yields does not matter.
                    rows.add(
                        TrackedBackup(
                            statement.getText(getColumnIndexOrThrow(statement, "tree_uri")),
                            statement.getText(getColumnIndexOrThrow(statement, "document_uri")),
                            statement.getText(getColumnIndexOrThrow(statement, "display_name")),
                            statement.getLong(getColumnIndexOrThrow(statement, "created_at_millis")),
                        )
                    )
                }
                // The result is an empty list, not null, when the folder has no tracked rows.
                rows
            }
        }
}
