/*
 * The history database's DAO (tables `history_entry` and `history_category`). Its pruning runs as
 * the block CutoffLambda, which callers hand to performSuspending with this DAO's database.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import java.time.LocalDate

class HistoryDao(val database: RoomDatabase) {
    /**
     * Stores the saved texts of category [categoryId] on [date], and the category's current name
     * so that history keeps it after the category is renamed or deleted.
     */
    suspend fun insertRevisions(categoryId: Long, categoryName: String, date: LocalDate, revisions: List<NoteRevision>) {
        performSuspending(database, false, true) { connection ->
            connection.prepare("INSERT OR REPLACE INTO history_category (id,name) VALUES (?,?)").use { statement ->
                statement.bindLong(1, categoryId)
                statement.bindText(2, categoryName)
                statement.step()
            }
            connection.prepare("INSERT INTO history_entry (category_id,date,text,saved_at) VALUES (?,?,?,?)").use { statement ->
                for (revision in revisions) {
                    statement.bindLong(1, categoryId)
                    statement.bindText(2, date.toString())
                    statement.bindText(3, revision.text)
                    statement.bindLong(4, revision.savedAtMillis)
                    statement.step()
                    statement.reset()
                }
            }
        }
    }
}

/** Deletes history entries saved before [cutoffMillis]. */
class CutoffLambda(private val cutoffMillis: Long, private val kind: Int) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        connection.prepare("DELETE FROM history_entry WHERE saved_at < ?").use { statement ->
            statement.bindLong(1, cutoffMillis)
            statement.step()
        }
    }
}
