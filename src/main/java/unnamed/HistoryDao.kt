/*
 * The history database's DAO (tables `history_entry` and `history_category`). Its pruning runs as
 * the block CutoffLambda, which callers hand to performSuspending with this DAO's database.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection

class HistoryDao(val database: RoomDatabase)

/** Deletes history entries saved before [cutoffMillis]. */
class CutoffLambda(private val cutoffMillis: Long, private val kind: Int) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        connection.prepare("DELETE FROM history_entry WHERE saved_at < ?").use { statement ->
            statement.bindLong(1, cutoffMillis)
            statement.step()
        }
    }
}
