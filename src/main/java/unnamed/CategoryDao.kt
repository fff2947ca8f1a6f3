/*
 * The main database's category DAO (table `category`), written the way Room 2.7 generates one:
 * reads as flows through createFlow, writes through performSuspending in a transaction.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getLastInsertedRowId
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.garrevo.dayfile.data.CategoryEntity
import kotlinx.coroutines.flow.Flow

class CategoryDao(val database: RoomDatabase) {
    /** Every category in display order; emits again whenever the table changes. */
    fun observeAll(): Flow<List<CategoryEntity>> =
        createFlow(database, false, arrayOf("category")) { connection ->
            connection.prepare("SELECT * FROM category ORDER BY ordering").use { statement ->
                val rows = ArrayList<CategoryEntity>()
                while (statement.step()) rows.add(readCategory(statement))
                rows
            }
        }

    /** Inserts [category] (id 0 gets a new id) and returns its row id; a taken name throws. */
    suspend fun insert(category: CategoryEntity): Long =
        performSuspending(database, false, true) { connection ->
            connection.prepare(
                "INSERT OR ABORT INTO category (id,name,ordering,enabled,auto_correct,capitalization) VALUES (nullif(?,0),?,?,?,?,?)"
            ).use { statement ->
                statement.bindLong(1, category.id)
                bindColumns(statement, category, 2)
                statement.step()
            }
            getLastInsertedRowId(connection)
        }

    /** Stores every field of each category by id, in one transaction. */
    suspend fun update(categories: List<CategoryEntity>) {
        performSuspending(database, false, true) { connection ->
            connection.prepare(
                "UPDATE OR ABORT category SET name = ?, ordering = ?, enabled = ?, auto_correct = ?, capitalization = ? WHERE id = ?"
            ).use { statement ->
                for (category in categories) {
                    bindColumns(statement, category, 1)
                    statement.bindLong(6, category.id)
                    statement.step()
                    statement.reset()
                }
            }
        }
    }

    /** Stores each category's ordering (id to ordering), leaving its other columns, in one transaction. */
    suspend fun setOrderings(orderings: Map<Long, Int>) {
        performSuspending(database, false, true) { connection ->
            connection.prepare("UPDATE category SET ordering = ? WHERE id = ?").use { statement ->
                for ((id, ordering) in orderings) {
                    statement.bindLong(1, ordering.toLong())
                    statement.bindLong(2, id)
                    statement.step()
                    statement.reset()
                }
            }
        }
    }

    /** Stores only the category's enabled flag. */
    suspend fun setEnabled(id: Long, enabled: Boolean) {
        performSuspending(database, false, true) { connection ->
            connection.prepare("UPDATE category SET enabled = ? WHERE id = ?").use { statement ->
                statement.bindLong(1, if (enabled) 1L else 0L)
                statement.bindLong(2, id)
                statement.step()
            }
        }
    }

    /** Deletes the category; its entries go with it (ON DELETE CASCADE). */
    suspend fun delete(id: Long) {
        performSuspending(database, false, true) { connection ->
            connection.prepare("DELETE FROM category WHERE id = ?").use { statement ->
                statement.bindLong(1, id)
                statement.step()
            }
        }
    }

    private fun bindColumns(statement: SQLiteStatement, category: CategoryEntity, first: Int) {
        statement.bindText(first, category.name)
        statement.bindLong(first + 1, category.ordering.toLong())
        statement.bindLong(first + 2, if (category.enabled) 1L else 0L)
        statement.bindLong(first + 3, if (category.autoCorrect) 1L else 0L)
        statement.bindText(first + 4, category.capitalization)
    }

    private fun readCategory(statement: SQLiteStatement) = CategoryEntity(
        statement.getLong(getColumnIndexOrThrow(statement, "id")),
        statement.getText(getColumnIndexOrThrow(statement, "name")),
        statement.getLong(getColumnIndexOrThrow(statement, "ordering")).toInt(),
        statement.getLong(getColumnIndexOrThrow(statement, "enabled")) != 0L,
        statement.getLong(getColumnIndexOrThrow(statement, "auto_correct")) != 0L,
        statement.getText(getColumnIndexOrThrow(statement, "capitalization")),
    )
}
