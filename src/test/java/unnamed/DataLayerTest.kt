/*
 * The three Room databases as the app opens them: their schemas, their validation, and the DAO
 * members the app calls, on real rows.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.room.util.performSuspending
import app.garrevo.dayfile.data.CategoryEntity
import app.garrevo.dayfile.data.HistoryDatabase
import app.garrevo.dayfile.data.MainDatabase
import app.garrevo.dayfile.data.SystemDatabase
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun closeDatabases() {
        MainDatabase.instance?.close(); MainDatabase.instance = null
        SystemDatabase.instance?.close(); SystemDatabase.instance = null
        HistoryDatabase.instance?.close(); HistoryDatabase.instance = null
    }

    /**
     * The default id 0 leaves the id to the database, and insert returns the new id used later.
     * The default ordering is 0.
     */
    private fun category(name: String, ordering: Int = 0, id: Long = 0) =
        CategoryEntity(id, name, ordering, true, false, "sentences")

    @Test
    fun categoriesAreStoredReadInOrderUpdatedAndDeleted() = runBlocking {
        val dao = MainDatabase.companion.getInstance(context).categoryDao()
        // Work is inserted first with ordering 1 and Home second with ordering 0, yet observeAll
        // lists Home first. So rows come back sorted by ordering, not by insertion.
        val work = dao.insert(category("Work", 1))
        val home = dao.insert(category("Home", 0))
        assertEquals(listOf("Home", "Work"), dao.observeAll().first().map { it.name })

        // One update call writes both rows. Work becomes Job with ordering 0 and Home moves to
        // ordering 1, so the order flips to Job, Home.
        dao.update(listOf(category("Job", 0, work).copy(enabled = false, autoCorrect = true), category("Home", 1, home)))
        val rows = dao.observeAll().first()
        assertEquals(listOf("Job", "Home"), rows.map { it.name })
        assertEquals(false, rows[0].enabled)
        assertEquals(true, rows[0].autoCorrect)

        // delete takes an id, not an entity.
        dao.delete(home)
        assertEquals(listOf(work), dao.observeAll().first().map { it.id })
        // Names are unique, so a second Job fails. The test checks only that the message mentions
        // UNIQUE.
        try {
            dao.insert(category("Job"))
            fail("a second category named Job was stored")
        } catch (e: Exception) {
            assertTrue(e.message!!.contains("UNIQUE"))
        }
    }

    @Test
    fun entriesAreWrittenOncePerCategoryAndDayAndGoWithTheirCategory() = runBlocking {
        val database = MainDatabase.companion.getInstance(context)
        val dao = database.entryDao()
        val categoryId = database.categoryDao().insert(category("Work"))
        val day = LocalDate.of(2026, 3, 1)
        // This one query is reused for every lookup of that category and day below.
        val find = FindNoteQuery(categoryId, dao, day)

        // With id 0 and a last argument of 0, NoteWrite inserts, and the result is the new row id
        // cast to Long.
        val id = performSuspending(dao.database, false, true, NoteWrite(dao, DayNote(0, categoryId, day, "first"), 0)) as Long
        assertEquals(DayNote(id, categoryId, day, "first"), performSuspending(dao.database, true, false, find))
        // With the existing id and a last argument of 1, the same row's text is replaced.
        performSuspending(dao.database, false, true, NoteWrite(dao, DayNote(id, categoryId, day, "second"), 1))
        assertEquals("second", performSuspending(dao.database, true, false, find)!!.text)
        // A query for the next day finds nothing, so the lookup matches on the day as well as the
        // category.
        assertNull(performSuspending(dao.database, true, false, FindNoteQuery(categoryId, dao, day.plusDays(1))))

        try {
            // A second insert for the same category and day breaks a unique constraint.
            performSuspending(dao.database, false, true, NoteWrite(dao, DayNote(0, categoryId, day, "again"), 0))
            fail("a second entry for the same category and day was stored")
        } catch (e: Exception) {
            assertTrue(e.message!!.contains("UNIQUE"))
        }
        // With a last argument of 2, the row is gone afterwards, as the null lookup shows.
        performSuspending(dao.database, false, true, NoteWrite(dao, DayNote(id, categoryId, day, "second"), 2))
        assertNull(performSuspending(dao.database, true, false, find))

        // A fresh note is written, then its category is deleted. The note is then not found, so
        // entries go with their category.
        performSuspending(dao.database, false, true, NoteWrite(dao, DayNote(0, categoryId, day, "kept?"), 0))
        database.categoryDao().delete(categoryId)
        assertNull(performSuspending(dao.database, true, false, find))
    }

    @Test
    fun historyIsPrunedBeforeTheCutoff() = runBlocking {
        // This is built directly with Room and installed as the singleton, so closeDatabases
        // closes it too.
        val history = Room.databaseBuilder(context, HistoryDatabase::class.java, "history.db").build()
        HistoryDatabase.instance = history
        val dao = history.historyDao()
        // Three rows are inserted with saved_at 100, 200 and 300 inside one write transaction.
        performSuspending(dao.database, false, true) { connection ->
            for (savedAt in listOf(100L, 200L, 300L)) {
                connection.prepare("INSERT INTO history_entry (category_id,date,text,saved_at) VALUES (1,'2026-03-01','t',?)").use {
                    it.bindLong(1, savedAt); it.step()
                }
            }
        }
        // With a cutoff of 200, only the row at 100 is removed. The row saved exactly at 200
        // stays, so the cutoff is exclusive.
        performSuspending(dao.database, false, true, CutoffLambda(200L, 3))
        val left = performSuspending(dao.database, true, false) { connection ->
            connection.prepare("SELECT saved_at FROM history_entry ORDER BY saved_at").use {
                generateSequence { if (it.step()) it.getLong(0) else null }.toList()
            }
        }
        assertEquals(listOf(200L, 300L), left)
    }

    @Test
    fun backupLogAndTrackedBackupsAreStored() = runBlocking {
        val system = SystemDatabase.companion.getInstance(context)
        val log = system.backupLogEventDao()
        // This is a successful event with cleanup not yet failed and a null message.
        val id = log.insert(BackupLogEvent(0, 5L, true, "content://tree", "a.db", null, null, false, null, null))
        // markCleanupFailed sets the flag, summary and detail on that one row. The message column
        // stays NULL, as the last value checked shows.
        log.markCleanupFailed(id, "old.db", "refused")
        val row = performSuspending(log.database, true, false) { connection ->
            connection.prepare("SELECT cleanup_failed, cleanup_summary, cleanup_detail, message FROM backup_log_event WHERE id = ?").use {
                it.bindLong(1, id); it.step()
                listOf(it.getLong(0), it.getText(1), it.getText(2), it.isNull(3))
            }
        }
        assertEquals(listOf(1L, "old.db", "refused", true), row)

        val tracked = system.trackedBackupFileDao()
        // Three rows across two trees. doc/2 is recorded before doc/1 but with a later time, 20
        // against 10.
        tracked.recordBackup("tree", "doc/2", "b.db", 20L)
        tracked.recordBackup("tree", "doc/1", "a.db", 10L)
        tracked.recordBackup("other", "doc/3", "c.db", 5L)
        // Only the rows for "tree" come back, with doc/1 first, so results are not in recording
        // order.
        assertEquals(listOf("doc/1", "doc/2"), tracked.getRowsForTree("tree").map { it.documentUri })
        tracked.deleteByUri("doc/1")
        // After deleteByUri, only doc/2 is left, and all four of its fields are intact.
        assertEquals(listOf(TrackedBackup("tree", "doc/2", "b.db", 20L)), tracked.getRowsForTree("tree"))
    }

    @Test
    fun aDatabaseFileWithAnotherSchemaIsRefused() {
        // This writes a main.db by hand whose category table lacks the entity's columns, before
        // Room ever opens the file.
        val file = context.getDatabasePath("main.db")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE category (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT NOT NULL)")
            it.version = 1
        }
        try {
            // Room opens the database lazily, so the schema check fails on the first query, not
            // inside getInstance.
            runBlocking { MainDatabase.companion.getInstance(context).categoryDao().observeAll().first() }
            fail("a main.db without the category columns was opened")
        } catch (e: IllegalStateException) {
            // The expected failure names the category table and its entity class.
            assertTrue(e.message!!.contains("category(app.garrevo.dayfile.data.CategoryEntity)"))
        }
    }
}
