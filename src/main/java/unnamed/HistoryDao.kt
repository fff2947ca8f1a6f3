/*
 * The history database's DAO (tables `history_entry` and `history_category`), written the way Room
 * 2.7 generates one. Its pruning runs as the block CutoffLambda, which callers hand to
 * performSuspending with this DAO's database.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import app.garrevo.dayfile.data.HistoryEntryEntity
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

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

    /** Every saved text, newest day first and in the order saved within a day. */
    fun observeEntries(): Flow<List<HistoryEntryEntity>> =
        createFlow(database, false, arrayOf("history_entry")) { connection ->
            connection.prepare("SELECT * FROM history_entry ORDER BY date DESC, saved_at, id").use { statement ->
                val id = getColumnIndexOrThrow(statement, "id")
                val categoryId = getColumnIndexOrThrow(statement, "category_id")
                val date = getColumnIndexOrThrow(statement, "date")
                val text = getColumnIndexOrThrow(statement, "text")
                val savedAt = getColumnIndexOrThrow(statement, "saved_at")
                val rows = ArrayList<HistoryEntryEntity>()
                while (statement.step()) {
                    rows.add(HistoryEntryEntity(statement.getLong(id), statement.getLong(categoryId), statement.getText(date),
                        statement.getText(text), statement.getLong(savedAt)))
                }
                rows
            }
        }

    /** The names the categories had when history was saved for them. */
    fun observeCategories(): Flow<List<HistoryCategory>> =
        createFlow(database, false, arrayOf("history_category")) { connection ->
            connection.prepare("SELECT * FROM history_category").use { statement ->
                val id = getColumnIndexOrThrow(statement, "id")
                val name = getColumnIndexOrThrow(statement, "name")
                val rows = ArrayList<HistoryCategory>()
                while (statement.step()) rows.add(HistoryCategory(statement.getLong(id), statement.getText(name)))
                rows
            }
        }

    /** How many texts the history holds. */
    fun observeCount(): Flow<Int> =
        createFlow(database, false, arrayOf("history_entry")) { connection ->
            connection.prepare("SELECT COUNT(*) FROM history_entry").use { statement ->
                if (statement.step()) statement.getLong(0).toInt() else 0
            }
        }

    /** Deletes every saved text; the category names stay. */
    suspend fun clear() {
        performSuspending(database, false, true) { connection ->
            connection.prepare("DELETE FROM history_entry").use { it.step() }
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
