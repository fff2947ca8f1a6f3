/*
 * The main database's entry DAO (table `entry`). Its queries run as the blocks FindNoteQuery and
 * NoteWrite, which callers hand to performSuspending with this DAO's database.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getLastInsertedRowId
import androidx.sqlite.SQLiteConnection
import java.time.LocalDate

class EntryDao(val database: RoomDatabase)

/** Reads the entry of category [categoryId] on [date], or null when there is none. */
class FindNoteQuery(
    private val categoryId: Long,
    private val dao: EntryDao,
    private val date: LocalDate,
) : (SQLiteConnection) -> DayNote? {
    override fun invoke(connection: SQLiteConnection): DayNote? =
        connection.prepare("SELECT * FROM entry WHERE category_id = ? AND date = ? LIMIT 1").use { statement ->
            statement.bindLong(1, categoryId)
            statement.bindText(2, date.toString())
            if (!statement.step()) return@use null
            DayNote(
                statement.getLong(getColumnIndexOrThrow(statement, "id")),
                statement.getLong(getColumnIndexOrThrow(statement, "category_id")),
                LocalDate.parse(statement.getText(getColumnIndexOrThrow(statement, "date"))),
                statement.getText(getColumnIndexOrThrow(statement, "text")),
            )
        }
}

/** Writes [note]: kind 0 inserts it (returning the new id), 1 updates it by id, 2 deletes it. */
class NoteWrite(private val dao: EntryDao, private val note: DayNote, private val kind: Int) :
    (SQLiteConnection) -> Any {
    override fun invoke(connection: SQLiteConnection): Any {
        val sql = when (kind) {
            0 -> "INSERT OR ABORT INTO entry (id,category_id,date,text) VALUES (nullif(?,0),?,?,?)"
            1 -> "UPDATE OR ABORT entry SET id = ?, category_id = ?, date = ?, text = ? WHERE id = ?"
            else -> "DELETE FROM entry WHERE id = ?"
        }
        connection.prepare(sql).use { statement ->
            statement.bindLong(1, note.id)
            if (kind != 2) {
                statement.bindLong(2, note.itemId)
                statement.bindText(3, note.date.toString())
                statement.bindText(4, note.text)
            }
            if (kind == 1) statement.bindLong(5, note.id)
            statement.step()
        }
        return if (kind == 0) getLastInsertedRowId(connection) else Unit
    }
}
