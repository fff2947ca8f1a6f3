/*
 * Takes database backups, restores them, and prunes old ones. A backup first snapshots the open
 * database into a cache file with `VACUUM INTO`. That file is then copied either to a URI the
 * caller picked or into a new document under a document tree, and each new document is recorded
 * through `TrackedBackupDao`. A restore copies the chosen file into the cache, checks its
 * integrity, tables and version, stages it beside the live database and renames it over the live
 * file after closing the open instance. Retention passes and warning sweeps compare the tracked
 * rows for a tree against a listing of that tree's children. Backup and restore entry points share
 * one lock, because they reuse fixed temp file names.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import android.util.Log
import app.garrevo.dayfile.R
import app.garrevo.dayfile.data.MainDatabase
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.runBlocking

object BackupRestoreHelper {
    /**
     * Tables a restored file must have; extra tables do not cause rejection.
     */
    private val requiredTables = setOf("category", "entry")
    /**
     * Monitor held by `backupDatabase`, `createBackup` and `restoreDatabase`, so two runs cannot
     * write or delete the same fixed-name temp file at once.
     */
    private val lock = Any()
    /**
     * Zero-padded year, month and day joined by underscores, so names sort in date order as plain
     * strings.
     */
    private val dateFormat = DateTimeFormatter.ofPattern("yyyy_MM_dd")
    /**
     * One name in `cacheDir` shared by both backup entry points, which is why they hold `lock`
     * while it exists.
     */
    private const val TEMP_DB_NAME = "backup_temp.db"

    /**
     * Writes a snapshot to a URI the caller already holds, with no tracking row; the temp file is
     * removed whether or not the copy succeeds.
     */
    fun backupDatabase(
        context: Context,
        database: MainDatabase,
        fileUri: Uri,
    ) {
        synchronized(lock) {
            val tempDbFile = File(context.cacheDir, TEMP_DB_NAME)
            try {
                // The snapshot is taken before the destination is opened, so a failed vacuum never
                // touches the target URI.
                vacuumInto(database, tempDbFile)

                // A null stream from the provider becomes a `ValidationException` carrying the
                // generic backup error message.
                val outputStream =
                    context.contentResolver.openOutputStream(fileUri, "wt")
                        ?: throw ValidationException(
                            "openOutputStream returned null",
                            R.string.message_an_error_occurred_backing_up,
                        )
                outputStream.use { stream ->
                    tempDbFile.inputStream().use { input ->
                        input.copyTo(stream)
                    }
                }
            } finally {
                // Runs on success and on failure, so no snapshot is left behind in the cache.
                tempDbFile.delete()
            }
        }
    }

    /** File name for a backup taken at [timestampMillis], dated in the system time zone. */
    fun backupFileName(timestampMillis: Long): String {
        // The date comes from the device's zone, so the same instant can yield different names on
        // devices in different zones.
        val date = Instant.ofEpochMilli(timestampMillis).atZone(ZoneId.systemDefault()).toLocalDate()
        // Two backups on the same local day ask for the same name; the provider decides what
        // happens on a clash, and `createBackupDocument` reads back the name it actually used.
        return "dayfile_" + date.format(dateFormat) + ".db"
    }

    /**
     * Create a new backup document in [treeUri] and write the database into it, returning the
     * provider-assigned filename.
     */
    fun createBackup(
        context: Context,
        database: MainDatabase,
        treeUri: Uri,
        dao: TrackedBackupDao,
        createdAtMillis: Long,
    ): String {
        // Same lock as `backupDatabase`, because both use `TEMP_DB_NAME`.
        synchronized(lock) {
            val tempDbFile = File(context.cacheDir, TEMP_DB_NAME)
            try {
                vacuumInto(database, tempDbFile)
                // `createdAtMillis` feeds both the file name and the tracking row, so they
                // describe the same day.
                return createBackupDocument(
                    context,
                    treeUri,
                    backupFileName(createdAtMillis),
                    dao,
                    createdAtMillis,
                    tempDbFile,
                )
            } catch (e: CancellationException) {
                // Cancellation is passed on unchanged rather than being turned into a user-facing
                // error.
                throw e
            } catch (e: SecurityException) {
                // Catches a `SecurityException` from the vacuum or from document creation. A
                // `SecurityException` during the copy is already wrapped in a `BackupException` by
                // `createBackupDocument`, so it passes through here untouched.
                throw ValidationException(e.toString(), R.string.backup_location_no_longer_accessible)
            } finally {
                tempDbFile.delete()
            }
        }
    }

    /**
     * Copy the open database to [tempDbFile] using SQLite's `VACUUM INTO`. The path is embedded
     * as a SQL string literal, so single quotes are doubled.
     */
    fun vacuumInto(database: MainDatabase, tempDbFile: File) {
        // `VACUUM INTO` fails when the target file already exists and is not empty, so any
        // leftover from an interrupted run is removed first.
        tempDbFile.delete()
        // For example, a directory named `it's` becomes `it''s` inside the SQL literal.
        val pathLiteral = tempDbFile.absolutePath.replace("'", "''")
        // Runs on the live connection, so the app does not need to close the database to take a
        // snapshot.
        database.openHelper.writableDatabase.execSQL("VACUUM INTO '$pathLiteral'")
    }

    /**
     * Returns `deleteDocument`'s own result, with any exception logged and mapped to false.
     * Callers therefore only drop a tracking row when the provider confirmed the deletion.
     */
    fun deleteDocumentQuietly(contentResolver: ContentResolver, documentUri: Uri): Boolean =
        try {
            DocumentsContract.deleteDocument(contentResolver, documentUri)
        } catch (e: Exception) {
            Log.w("BackupRestoreHelper", "Best-effort delete of the created document failed: $documentUri", e)
            false
        }

    /**
     * Log-only text such as `complete(3)`, `incomplete(0)` or `unavailable` for a null listing.
     */
    fun describeListing(listing: ChildListing?): String {
        if (listing == null) {
            return "unavailable"
        }
        return if (listing.complete) {
            "complete(${listing.documentIds.size})"
        } else {
            "incomplete(${listing.documentIds.size})"
        }
    }

    /**
     * Failures other than cancellation are only logged; the row stays and will come up as expired
     * again on the next pass.
     */
    suspend fun dropExpiredRow(dao: TrackedBackupDao, row: TrackedBackup) {
        try {
            dao.deleteByUri(row.documentUri)
        } catch (e: Exception) {
            // Keeps coroutine cancellation from being downgraded to a log line.
            if (e is CancellationException) throw e
            Log.w("BackupRestoreHelper", "Dropping expired tracked row failed: ${row.documentUri}", e)
        }
    }

    /**
     * Blocking form for callers that are not suspend functions; `runBlocking` holds the calling
     * thread until the delete finishes.
     */
    fun forgetDeletedTrackingRow(dao: TrackedBackupDao, documentUri: Uri) {
        try {
            runBlocking { dao.deleteByUri(documentUri.toString()) }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Log.w("BackupRestoreHelper", "Dropping the tracked row for the deleted document failed: $documentUri", e)
        }
    }

    /**
     * Requires an exact string match with the persisted URI plus the write flag; a null URI is
     * always false.
     */
    fun hasWritePermission(uri: String?, permissions: List<PersistedPermission>): Boolean =
        uri != null && permissions.any { it.uri == uri && it.isWrite }

    /**
     * URIs are reduced to strings so they can be compared with tree URIs stored as strings
     * elsewhere.
     */
    fun persistedPermissions(contentResolver: ContentResolver): List<PersistedPermission> =
        contentResolver.persistedUriPermissions.map { permission ->
            PersistedPermission(permission.uri.toString(), permission.isWritePermission)
        }

    /**
     * List the document ids directly under [treeUri]. The listing is complete only when the
     * provider reports neither loading nor an error. Returns null when the query fails.
     */
    fun listChildren(contentResolver: ContentResolver, treeUri: Uri): ChildListing? =
        try {
            // Lists the children of the tree's root document only, not its subfolders, and asks
            // for nothing but document ids.
            contentResolver.query(
                DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri)),
                arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID),
                null,
                null,
                null,
            )?.use { cursor ->
                val extras = cursor.extras ?: Bundle.EMPTY
                // A provider still loading or reporting an error may have returned a partial set.
                // Such a listing is marked incomplete, so callers never infer absence from it.
                val complete =
                    !extras.getBoolean(DocumentsContract.EXTRA_LOADING, false) &&
                        extras.getString(DocumentsContract.EXTRA_ERROR) == null
                val idCol = cursor.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_DOCUMENT_ID)
                val documentIds =
                    buildSet {
                        // Null ids are skipped, and the set collapses duplicates.
                        while (cursor.moveToNext()) {
                            val documentId = cursor.getString(idCol)
                            if (documentId != null) {
                                add(documentId)
                            }
                        }
                    }
                // If the provider returns a null cursor, `?.use` yields null, the same as a failed
                // query.
                ChildListing(complete, documentIds)
            }
        } catch (e: Exception) {
            // Any other failure is logged and reported as null (listing unavailable).
            if (e is CancellationException) throw e
            Log.w("BackupRestoreHelper", "Retention child listing failed: $treeUri", e)
            null
        }

    /**
     * Restores into `main.db` while holding the shared lock, so a backup cannot snapshot the
     * database mid-restore.
     */
    fun restoreDatabase(context: Context, database: MainDatabase, fileUri: Uri) {
        synchronized(lock) {
            restoreFile(context, database, fileUri, "main.db")
        }
    }

    /**
     * Copy the chosen file into the cache, validate it, stage it next to the live database and
     * move it into place. Once the live database is being closed, failures are wrapped in
     * [LiveDatabaseClosedException].
     */
    fun restoreFile(context: Context, database: MainDatabase, fileUri: Uri, databaseName: String) {
        // The cache copy is validated before anything near the live database is touched.
        val tempFile = File(context.cacheDir, "restore_temp.db")
        // The staged copy sits in the database directory so the final step is a rename within one
        // directory; a `renameTo` from the cache could fail across filesystems.
        val stagedFile = File(context.getDatabasePath(databaseName).parentFile, "restore_temp.db")
        // Clears leftovers from an interrupted restore; `copyTo` below fails if `stagedFile`
        // already exists.
        tempFile.delete()
        stagedFile.delete()
        // Becomes true just before the live database is closed. Any failure after that point is
        // wrapped so the caller knows the open instance is gone.
        var liveDatabaseClosing = false
        try {
            val inputStream =
                context.contentResolver.openInputStream(fileUri)
                    ?: throw ValidationException(
                        "openInputStream returned null",
                        R.string.message_an_error_occurred_restoring,
                    )
            inputStream.use { input ->
                FileOutputStream(tempFile).use { output ->
                    input.copyTo(output)
                }
            }
            // Opened read-only so validation cannot modify the copy; `use` closes it before the
            // file is copied on.
            SQLiteDatabase.openDatabase(tempFile.absolutePath, null, SQLiteDatabase.OPEN_READONLY).use { restored ->
                if (!restored.isDatabaseIntegrityOk) {
                    throw ValidationException(
                        "Database integrity check failed",
                        R.string.message_the_database_to_restore_was_not_created_with_this_app,
                    )
                }
                // Collects every table name from `sqlite_master` for the check against
                // `requiredTables`.
                val tables =
                    restored.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null).use { cursor ->
                        buildSet {
                            while (cursor.moveToNext()) {
                                add(cursor.getString(0))
                            }
                        }
                    }
                // For example, a file with `category` and `entry` plus other tables passes; one
                // lacking `entry` is rejected.
                if (!tables.containsAll(requiredTables)) {
                    throw ValidationException(
                        "Missing expected tables: $requiredTables",
                        R.string.message_the_database_to_restore_was_not_created_with_this_app,
                    )
                }
                // `version` is SQLite's `user_version`: 0 or 1 is accepted, and 2 or higher is
                // rejected with the found and supported versions as message arguments.
                val version = restored.version
                if (version > 1) {
                    throw ValidationException(
                        R.string.message_database_to_restore_too_new,
                        listOf(version, 1),
                        "DB version $version > 1",
                    )
                }
            }
            // Copied rather than moved because the cache and the database directory may be on
            // different filesystems.
            tempFile.copyTo(stagedFile)
            val liveFile = context.getDatabasePath(databaseName)
            // Set before `close()`, so even a failure while closing is wrapped in
            // `LiveDatabaseClosedException`.
            liveDatabaseClosing = true
            database.close()
            // Clears the cached instance so the next access opens the replaced file instead of the
            // closed object.
            MainDatabase.instance = null
            // A false result becomes an exception, which the flag then wraps because the live
            // database is already closed.
            if (!stagedFile.renameTo(liveFile)) {
                throw ValidationException(
                    "stagedFile.renameTo(liveFile) returned false",
                    R.string.message_an_error_occurred_restoring,
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Before closing began, the original exception goes out unwrapped and the live
            // database is still usable.
            if (liveDatabaseClosing) {
                throw LiveDatabaseClosedException(e)
            }
            throw e
        } finally {
            // After a successful rename `stagedFile` no longer exists, so its delete does nothing;
            // on failure both copies are removed.
            tempFile.delete()
            stagedFile.delete()
        }
    }

    /**
     * Creates a backup document under the tree's root, records it in the tracking table and
     * copies [tempDbFile] into it, returning the provider-assigned filename. On a failed copy
     * the document is deleted on a best-effort basis, and its tracking row with it.
     */
    @Throws(FileNotFoundException::class, BackupException::class, ValidationException::class)
    fun createBackupDocument(
        context: Context,
        treeUri: Uri,
        fileName: String,
        dao: TrackedBackupDao,
        createdAtMillis: Long,
        tempDbFile: File,
    ): String {
        val contentResolver = context.contentResolver
        // The backup is created at the top level of the granted tree.
        val rootDocUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri))

        // Failing here throws before any tracking row is written, so nothing needs cleaning up.
        val documentUri =
            DocumentsContract.createDocument(contentResolver, rootDocUri, "application/octet-stream", fileName)
                ?: throw ValidationException(
                    "createDocument returned null",
                    R.string.message_an_error_occurred_backing_up,
                )

        // The provider may have renamed the document (e.g. a clash suffix); fall back to the requested name.
        val createdName =
            try {
                // Reads back the display name the provider gave the new document.
                contentResolver.query(
                    documentUri,
                    arrayOf(DocumentsContract.Document.COLUMN_DISPLAY_NAME),
                    null,
                    null,
                    null,
                )?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        cursor.getString(cursor.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_DISPLAY_NAME))
                    } else {
                        null
                    }
                }
            } catch (e: Exception) {
                // A failed query, a null cursor or an empty cursor all fall back to the requested
                // `fileName`.
                null
            } ?: fileName

        // Best-effort tracking write: a failure here is only logged.
        try {
            // The row is written before the copy. If the copy fails and the best-effort delete
            // also fails, the row still points at the leftover document, and a later retention
            // pass can remove it.
            runBlocking {
                dao.recordBackup(treeUri.toString(), documentUri.toString(), createdName, createdAtMillis)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Log.w("BackupRestoreHelper", "Recording the created backup document failed: $documentUri", e)
        }

        try {
            // Mode `"wt"` opens the new document for writing with truncation.
            val outputStream =
                contentResolver.openOutputStream(documentUri, "wt")
                    ?: throw ValidationException(
                        "openOutputStream returned null",
                        R.string.message_an_error_occurred_backing_up,
                    )
            outputStream.use { stream ->
                tempDbFile.inputStream().use { input ->
                    input.copyTo(stream)
                }
            }
            // Only a completed copy returns the name; every failure path below ends in a throw.
            return createdName
        } catch (e: CancellationException) {
            // On cancellation the document is cleaned up and the original exception is rethrown
            // unwrapped.
            if (deleteDocumentQuietly(contentResolver, documentUri)) {
                forgetDeletedTrackingRow(dao, documentUri)
            }
            throw e
        } catch (e: SecurityException) {
            // `documentDeleted` travels in the `BackupException`, so the caller can tell whether a
            // partial document named `createdName` remains.
            val documentDeleted = deleteDocumentQuietly(contentResolver, documentUri)
            if (documentDeleted) {
                forgetDeletedTrackingRow(dao, documentUri)
            }
            throw BackupException(
                documentName = createdName,
                documentDeleted = documentDeleted,
                cause =
                    ValidationException(
                        e.toString(),
                        R.string.backup_location_no_longer_accessible,
                    ),
            )
        } catch (e: Exception) {
            // Also catches the `ValidationException` for a null stream, which ends up as the
            // `BackupException`'s cause.
            val documentDeleted = deleteDocumentQuietly(contentResolver, documentUri)
            if (documentDeleted) {
                forgetDeletedTrackingRow(dao, documentUri)
            }
            throw BackupException(
                documentName = createdName,
                documentDeleted = documentDeleted,
                cause = e,
            )
        }
    }

    /**
     * Delete the tracked backups in [treeUri] older than [retentionDays]. Returns null when
     * retention is off or the tree does not answer.
     */
    suspend fun runRetentionPass(
        contentResolver: ContentResolver,
        treeUri: Uri,
        dao: TrackedBackupDao,
        retentionDays: Int,
        nowMillis: Long,
        millisPerDay: Long,
    ): RetentionPassResult? {
        // Zero or a negative value turns retention off; nothing is queried.
        if (retentionDays <= 0) {
            return null
        }
        // Probes the tree's root document. A null cursor, an empty cursor or an exception all
        // count as no answer, so an unreachable tree never leads to deletions.
        val treeAnswered =
            try {
                contentResolver.query(
                    DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri)),
                    arrayOf(DocumentsContract.Document.COLUMN_DISPLAY_NAME),
                    null,
                    null,
                    null,
                )?.use { cursor -> cursor.moveToFirst() } ?: false
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Log.w("BackupRestoreHelper", "Retention pass tree probe failed: $treeUri", e)
                false
            }
        if (!treeAnswered) {
            Log.i("BackupRestoreHelper", "Retention pass skipped: tree did not answer: $treeUri")
            return null
        }
        // `retentionDays` is widened to `Long` by the multiplication, so 30 days × 86 400 000 ms =
        // 2 592 000 000 does not overflow an `Int`. The cutoff is only logged; the filter below
        // repeats the arithmetic.
        val cutoff = nowMillis - retentionDays * millisPerDay
        Log.i(
            "BackupRestoreHelper",
            "Retention pass cutoff: $cutoff (" +
                LocalDateTime.ofInstant(Instant.ofEpochMilli(cutoff), ZoneId.systemDefault()) +
                ") retentionDays=$retentionDays millisPerDay=$millisPerDay",
        )
        val rows = dao.getRowsForTree(treeUri.toString())
        // Age must strictly exceed the window. With `nowMillis` = 10 000, one day and
        // `millisPerDay` = 1 000, a row created at 9 000 is kept and one created at 8 999 expires.
        val expired =
            if (retentionDays <= 0) {
                emptyList()
            } else {
                rows.filter { row ->
                    retentionDays > 0 && nowMillis - row.createdAtMillis > retentionDays * millisPerDay
                }
            }
        // Listed once and shared by every expired row; a null or incomplete listing sends every
        // row down the delete path.
        val listing = listChildren(contentResolver, treeUri)
        Log.i(
            "BackupRestoreHelper",
            "Retention pass: tree=$treeUri listing=${describeListing(listing)} rows=${rows.size} expired=${expired.size}",
        )
        val deleted = ArrayList<String>()
        val failed = ArrayList<RetentionFailure>()
        var alreadyGone = 0
        for (row in expired) {
            // A URI that cannot be parsed into a document id gives null, which forces a real
            // delete attempt.
            val documentId = runCatching { DocumentsContract.getDocumentId(Uri.parse(row.documentUri)) }.getOrNull()
            // Only a complete listing can prove a document is gone without trying to delete it.
            val decision =
                if (listing != null && listing.complete && documentId != null && !listing.documentIds.contains(documentId)) {
                    RetentionDecision.ALREADY_GONE
                } else {
                    RetentionDecision.DELETE
                }
            // Proven absent: only the tracking row is dropped, with no call to the provider.
            if (decision == RetentionDecision.ALREADY_GONE) {
                dropExpiredRow(dao, row)
                alreadyGone++
                Log.i(
                    "BackupRestoreHelper",
                    "Retention pass found already gone: " + row.displayName + " (" + row.documentUri + ")",
                )
                continue
            }
            val documentUri = Uri.parse(row.documentUri)
            val attempt =
                try {
                    // True means deleted and false means the provider refused.
                    // `FileNotFoundException` below means the document was already gone.
                    if (DocumentsContract.deleteDocument(contentResolver, documentUri)) {
                        DocumentDeleted
                    } else {
                        DeleteRefused
                    }
                } catch (e: FileNotFoundException) {
                    DocumentNotFound
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    Log.w("BackupRestoreHelper", "Retention delete threw: $documentUri", e)
                    DeleteThrew(e)
                }
            // Folds the raw attempt into the outcome kept in failure records; a thrown error keeps
            // only its `toString()`.
            val outcome =
                when (attempt) {
                    DocumentDeleted -> OutcomeDeleted
                    DocumentNotFound -> OutcomeAlreadyGone
                    DeleteRefused -> OutcomeRefused
                    is DeleteThrew -> OutcomeFailed(attempt.error.toString())
                }
            when (outcome) {
                OutcomeDeleted -> {
                    // The row is dropped only after a confirmed delete, and the display name is
                    // reported.
                    dropExpiredRow(dao, row)
                    Log.i(
                        "BackupRestoreHelper",
                        "Retention pass deleted: " + row.displayName + " (" + row.documentUri + ")",
                    )
                    deleted.add(row.displayName)
                }
                OutcomeAlreadyGone -> {
                    // Treated like the listing case: the row is dropped and counted but not
                    // reported as deleted.
                    dropExpiredRow(dao, row)
                    alreadyGone++
                    Log.i(
                        "BackupRestoreHelper",
                        "Retention pass found already gone: " + row.displayName + " (" + row.documentUri + ")",
                    )
                }
                // Refused and failed rows keep their tracking row, so the next pass retries them.
                OutcomeRefused -> {
                    Log.w("BackupRestoreHelper", "Retention pass delete refused by the provider: ${row.documentUri}")
                    failed.add(RetentionFailure(row.displayName, outcome))
                }
                is OutcomeFailed -> {
                    Log.w("BackupRestoreHelper", "Retention pass delete failed: ${row.documentUri}: ${outcome.message}")
                    failed.add(RetentionFailure(row.displayName, outcome))
                }
            }
        }
        Log.i(
            "BackupRestoreHelper",
            "Retention pass result: tree=$treeUri deleted=${deleted.size} alreadyGone=$alreadyGone failed=${failed.size}",
        )
        // The already-gone count is only logged; the result carries the deleted names and the
        // failures.
        return RetentionPassResult(deleted, failed)
    }

    /**
     * Check each tracked backup in [treeUri] against the tree's listing. A row counts as present
     * unless a complete listing lacks its document.
     */
    suspend fun retentionWarningSweep(
        contentResolver: ContentResolver,
        treeUri: Uri,
        dao: TrackedBackupDao,
    ): List<DocumentPresence> {
        // Makes no changes: rows are read, not expired or deleted.
        val rows = dao.getRowsForTree(treeUri.toString())
        val listing = listChildren(contentResolver, treeUri)
        val checks =
            rows.map { row ->
                val documentId = runCatching { DocumentsContract.getDocumentId(Uri.parse(row.documentUri)) }.getOrNull()
                // Defaults to present. Only a complete listing plus a parsable id can mark a row
                // absent, so a null listing reports every row as present.
                val present =
                    if (listing != null && listing.complete && documentId != null) {
                        listing.documentIds.contains(documentId)
                    } else {
                        true
                    }
                DocumentPresence(row, present)
            }
        // Counts both groups for the log; the result keeps the rows in the order the DAO returned
        // them.
        Log.i(
            "BackupRestoreHelper",
            "Retention warning sweep: tree=$treeUri listing=${describeListing(listing)} rows=${rows.size}" +
                " present=${checks.count { it.present }} absent=${checks.count { !it.present }}",
        )
        return checks
    }
}
