/*
 * Tests of BackupRestoreHelper on real databases: backups into a file and into a document tree
 * served by the host's provider stand-in, restores, and retention passes over the tree.
 */
package unnamed

import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import app.garrevo.dayfile.R
import app.garrevo.dayfile.data.CategoryEntity
import app.garrevo.dayfile.data.MainDatabase
import app.garrevo.dayfile.data.SystemDatabase
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ContentProviderController

@RunWith(RobolectricTestRunner::class)
class BackupRestoreTest {
    private val context = RuntimeEnvironment.getApplication()
    private val resolver = context.contentResolver
    private val treeUri = DocumentsContract.buildTreeDocumentUri(AUTHORITY, FileTreeDocumentsProvider.ROOT_ID)

    /** The host's provider, with the faults a real one can show. */
    class HostTree : FileTreeDocumentsProvider() {
        // When set, every query result carries EXTRA_LOADING, which marks the listing as
        // incomplete.
        var loading = false
        // When set, every open throws, as a full disk does.
        var failWrites = false
        // Names whose delete is refused; they are kept without the "root/" prefix.
        val refused = HashSet<String>()
        // Every document id a delete was asked for, refused ones included.
        val deleteCalls = ArrayList<String>()

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
            super.query(uri, projection, selection, selectionArgs, sortOrder).apply {
                if (loading) extras = Bundle().apply { putBoolean(DocumentsContract.EXTRA_LOADING, true) }
            }

        override fun openFile(uri: Uri, mode: String) = if (failWrites) throw IOException("No space left on device") else super.openFile(uri, mode)

        override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
            if (method == DocumentsContract.METHOD_DELETE_DOCUMENT) {
                // The document to delete arrives as the EXTRA_URI in the call's extras.
                val id = DocumentsContract.getDocumentId(extras!!.getParcelable(DocumentsContract.EXTRA_URI, Uri::class.java))
                deleteCalls.add(id)
                // Strips "root/" so the id can be compared with the names createBackup returns;
                // the throw comes before super, so a refused document stays on disk.
                if (id.substringAfter('/') in refused) throw IOException("Document is in use")
            }
            return super.call(method, arg, extras)
        }
    }

    // The host registers the provider, and the picker's grant is persisted as the app does.
    private val host = ContentProviderController.of(HostTree()).create(AUTHORITY).get().also {
        // Taken at construction, before any test code runs; tests that need a lost grant release
        // it themselves.
        resolver.takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }

    /**
     * Getters, so each use asks getInstance again after restoreDatabase has cleared the singleton.
     */
    private val mainDb get() = MainDatabase.companion.getInstance(context)
    private val tracked get() = SystemDatabase.companion.getInstance(context).trackedBackupFileDao()

    @After
    fun closeDatabases() {
        MainDatabase.instance?.close(); MainDatabase.instance = null
        SystemDatabase.instance?.close(); SystemDatabase.instance = null
    }

    /**
     * Every category is inserted at position 0; only the names are checked.
     */
    private fun category(name: String) = CategoryEntity(0, name, 0, true, false, "sentences")

    /**
     * Opens a backup read-only and lists its category names sorted by name; the cursor is moved
     * once for each of its count rows.
     */
    private fun names(file: File) =
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT name FROM category ORDER BY name", null).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
        }

    /**
     * The file behind a backup document, in the provider's root folder.
     */
    private fun document(name: String) = File(host.baseDir, FileTreeDocumentsProvider.ROOT_ID + "/" + name)

    /**
     * The tracked display names for the tree, in the order the DAO returns them.
     */
    private fun rows() = runBlocking { tracked.getRowsForTree(treeUri.toString()).map { it.displayName } }

    @Test
    fun backupsHoldTheMainRowsAndTreeBackupsAreTracked() = runBlocking {
        mainDb.categoryDao().insert(category("Work"))
        val file = File(context.filesDir, "export.db")
        // A backup to a plain file URI, without tracking.
        BackupRestoreHelper.backupDatabase(context, mainDb, Uri.fromFile(file))
        assertEquals(listOf("Work"), names(file))

        // The timestamp fixes the backup's name, as backupFileName computes it.
        val at = 1_700_000_000_000L
        val name = BackupRestoreHelper.createBackup(context, mainDb, treeUri, tracked, at)
        assertEquals(BackupRestoreHelper.backupFileName(at), name)
        assertTrue(name.matches(Regex("dayfile_\\d{4}_\\d{2}_\\d{2}\\.db")))
        assertEquals(listOf("Work"), names(document(name)))
        val row = tracked.getRowsForTree(treeUri.toString()).single()
        // The row keeps the tree, the document URI under "root/", the name and the timestamp.
        assertEquals(TrackedBackup(treeUri.toString(), DocumentsContract.buildDocumentUriUsingTree(treeUri, "root/$name").toString(), name, at), row)

        // A second backup that day gets the name the provider chose.
        val second = BackupRestoreHelper.createBackup(context, mainDb, treeUri, tracked, at)
        // The provider adds " (1)" before the extension when the name is taken.
        assertEquals(name.removeSuffix(".db") + " (1).db", second)
        assertEquals(listOf(name, second), rows())
    }

    @Test
    fun failedCopyRemovesDocumentAndRowAndLostGrantIsReported() = runBlocking {
        host.failWrites = true
        try {
            BackupRestoreHelper.createBackup(context, mainDb, treeUri, tracked, 0)
            fail("copy did not fail")
        } catch (e: BackupException) {
            // The exception reports the half-written document removed and keeps the IOException as
            // its cause.
            assertTrue(e.documentDeleted)
            assertTrue(e.cause is IOException)
        }
        // Neither a document nor a tracked row is left behind.
        assertEquals(emptyList<String>(), host.baseDir.resolve("root").list()!!.toList())
        assertEquals(emptyList<String>(), rows())

        resolver.releasePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        try {
            BackupRestoreHelper.createBackup(context, mainDb, treeUri, tracked, 0)
            fail("backup without a grant")
        } catch (e: ValidationException) {
            // Without a grant the backup fails before writing, with the location-inaccessible
            // message.
            assertEquals(R.string.backup_location_no_longer_accessible, e.messageResId)
        }
    }

    @Test
    fun restoreReplacesMainDatabaseOrRefusesBadFiles() = runBlocking {
        // Held on to, so the test can check whether a restore replaced or closed it.
        val live = mainDb
        live.categoryDao().insert(category("Work"))
        val good = File(context.filesDir, "good.db")
        BackupRestoreHelper.backupDatabase(context, live, Uri.fromFile(good))
        // Added after the backup, so the good file holds only "Work".
        live.categoryDao().insert(category("Home"))

        // A damaged page, a missing table and a newer schema are each refused.
        val corrupt = File(context.filesDir, "corrupt.db").also { good.copyTo(it) }
        // Every byte from offset 4096 to the end is overwritten; the first 4096 bytes stay as they
        // were.
        corrupt.writeBytes(corrupt.readBytes().also { bytes -> for (i in 4096 until bytes.size) bytes[i] = 0x5A })
        val noEntry = file("no-entry.db", 1, "category")
        // Version 2 with both tables, so only the version is what makes it unusable.
        val tooNew = file("too-new.db", 2, "category", "entry")
        for ((bad, message) in listOf(
            corrupt to R.string.message_the_database_to_restore_was_not_created_with_this_app,
            noEntry to R.string.message_the_database_to_restore_was_not_created_with_this_app,
            tooNew to R.string.message_database_to_restore_too_new,
        )) {
            try {
                BackupRestoreHelper.restoreDatabase(context, live, Uri.fromFile(bad))
                fail("restored $bad")
            } catch (e: ValidationException) {
                assertEquals(message, e.messageResId)
                // Formats the message with its arguments, checking that they fit the string.
                context.getString(e.messageResId, *e.formatArgs.toTypedArray())
            }
            // A refused file leaves the same instance open and its rows unchanged.
            assertSame(live, MainDatabase.instance)
            assertEquals(listOf("Home", "Work"), live.categoryDao().observeAll().first().map { it.name }.sorted())
        }

        BackupRestoreHelper.restoreDatabase(context, live, Uri.fromFile(good))
        // A successful restore clears the singleton and closes the old database; getInstance then
        // opens the restored one.
        assertNull(MainDatabase.instance)
        assertFalse(live.isOpen)
        assertEquals(listOf("Work"), mainDb.categoryDao().observeAll().first().map { it.name })
    }

    /**
     * Creates tables with only an id column and sets the database's user_version.
     */
    private fun file(name: String, version: Int, vararg tables: String) = File(context.filesDir, name).also { f ->
        SQLiteDatabase.openOrCreateDatabase(f, null).use { db ->
            tables.forEach { db.execSQL("CREATE TABLE $it (id INTEGER PRIMARY KEY)") }
            db.version = version
        }
    }

    @Test
    fun retentionDeletesOnlyExpiredBackupsAndKeepsFailuresForTheNextPass() = runBlocking {
        // With a day of 1 000 ms at 10 000, a backup from 9 000 is exactly one day old and stays.
        val kept = BackupRestoreHelper.createBackup(context, mainDb, treeUri, tracked, 9_000)
        // Four backups at 8 999 ms, each one day and 1 ms old, so all four are past retention.
        val (old, gone, refused, failed) = List(4) { BackupRestoreHelper.createBackup(context, mainDb, treeUri, tracked, 8_999) }
        document(gone).delete()
        host.refused.add(refused)
        // The document is replaced by a directory holding a file, so that delete fails in a way
        // other than a refusal.
        document(failed).apply { delete(); mkdir(); resolve("x").writeText("x") }

        // Retention of 1 day, now at 10 000 ms, and a day of 1 000 ms.
        val result = BackupRestoreHelper.runRetentionPass(resolver, treeUri, tracked, 1, 10_000, 1_000)!!
        assertEquals(listOf(old), result.deleted)
        assertEquals(listOf(refused, failed), result.failed.map { it.displayName })
        assertSame(OutcomeRefused, result.failed[0].outcome)
        assertTrue(result.failed[1].outcome is OutcomeFailed)
        // The complete listing showed the missing one gone: no delete was asked for it.
        assertFalse("root/$gone" in host.deleteCalls)
        // The rows of the deleted and the missing backups are dropped; the kept one and both
        // failures stay.
        assertEquals(setOf(kept, refused, failed), rows().toSet())
        assertTrue(document(kept).exists())

        host.refused.clear()
        // Once the refusal is lifted the next pass deletes that backup; the directory still fails.
        assertEquals(listOf(refused), BackupRestoreHelper.runRetentionPass(resolver, treeUri, tracked, 1, 10_000, 1_000)!!.deleted)
        // With retention 0 the pass does nothing and returns null.
        assertNull(BackupRestoreHelper.runRetentionPass(resolver, treeUri, tracked, 0, 10_000, 1_000))
    }

    @Test
    fun onlyACompleteListingShowsABackupGone() = runBlocking {
        val kept = BackupRestoreHelper.createBackup(context, mainDb, treeUri, tracked, 1_000)
        val gone = BackupRestoreHelper.createBackup(context, mainDb, treeUri, tracked, 1_000)
        document(gone).delete()
        // Maps each tracked name to whether the sweep found its document.
        fun presence() = runBlocking {
            BackupRestoreHelper.retentionWarningSweep(resolver, treeUri, tracked).associate { it.row.displayName to it.present }
        }
        assertEquals(mapOf(kept to true, gone to false), presence())

        host.loading = true
        // An incomplete listing cannot show a backup as gone, so both count as present.
        assertEquals(mapOf(kept to true, gone to true), presence())
        // While the listing is incomplete the pass asks the provider, which finds the document gone.
        val result = BackupRestoreHelper.runRetentionPass(resolver, treeUri, tracked, 1, 1_000_000, 1_000)!!
        assertEquals(listOf(kept), result.deleted)
        assertTrue("root/$gone" in host.deleteCalls)
        // Both rows are dropped: the kept one is deleted, and the missing one was found gone by
        // the provider.
        assertEquals(emptyList<String>(), rows())
    }

    companion object {
        /**
         * SettingsScreenTest registers its provider under this same authority.
         */
        const val AUTHORITY = "app.garrevo.dayfile.test.documents"
    }
}
