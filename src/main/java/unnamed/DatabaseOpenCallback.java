/*
 * Supplies Room with the create, drop, open, pre-migrate and validate steps for three separate
 * SQLite schemas from one class, choosing the schema by the kind byte that the constructor used
 * sets. Each method switches on kind with 0 and 2 as explicit cases and every other value falling
 * to the main schema. createAllTables and onValidateSchema describe the same tables twice, once as
 * SQL and once as TableInfo, so a change to a column, its nullability, an index or a foreign key
 * must be made in both or validation reports a mismatch.
 */
package unnamed;

import androidx.room.RoomOpenDelegate;
import androidx.room.RoomOpenDelegate.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import app.garrevo.dayfile.data.HistoryDatabase_Impl;
import app.garrevo.dayfile.data.MainDatabase_Impl;
import app.garrevo.dayfile.data.SystemDatabase_Impl;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import kotlin.collections.CollectionsKt;

/**
 * Schema callbacks for the history database (kind 0), the main database (kind 1) and the system
 * database (kind 2).
 */
public final class DatabaseOpenCallback extends RoomOpenDelegate {
    /**
     * 0 selects the history schema, 2 the system schema, and any other value the main schema.
     */
    public final byte kind;
    /**
     * The database that built this callback; onOpen casts it back to the concrete class that goes
     * with kind, so it must be the instance passed to the same constructor.
     */
    public final DatabaseBase database;

    public DatabaseOpenCallback(HistoryDatabase_Impl historyDatabase) {
        // Room's version, identity hash and legacy identity hash; the identity hash is the same
        // string createAllTables stores in room_master_table row 42 for this schema, and the two
        // must stay equal.
        super(1, "a7e60e430ce989f1539bdc11d85ac7fe", "e4eb87d24738850b0f2180a19242f429");
        this.kind = 0;
        this.database = historyDatabase;
    }

    public DatabaseOpenCallback(MainDatabase_Impl mainDatabase) {
        // Also version 1; its identity hash matches the row that the default branch of
        // createAllTables writes.
        super(1, "e0c225b5b4431d210c8bae69d8996714", "84f7ef193316b18f385383a02b4f780d");
        this.kind = 1;
        this.database = mainDatabase;
    }

    public DatabaseOpenCallback(SystemDatabase_Impl systemDatabase) {
        // Here the identity and legacy hashes are the same string, which is also the value case 2
        // of createAllTables writes.
        super(1, "5b23a8b0d056d3f785d2d53c2e4eb6a9", "5b23a8b0d056d3f785d2d53c2e4eb6a9");
        this.kind = 2;
        this.database = systemDatabase;
    }

    @Override
    public final void createAllTables(SQLiteConnection connection) {
        // Every statement uses IF NOT EXISTS or INSERT OR REPLACE, so running this on a database
        // that already has some of the tables adds only what is missing and rewrites the single
        // row 42 of room_master_table instead of adding a second one.
        switch (this.kind) {
            case 0:
                // No foreign key or unique index is declared on this table, so several history
                // rows may share the same date and category_id; the composite index is ordered by
                // date first, then category.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `history_entry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_id` INTEGER NOT NULL, `date` TEXT NOT NULL, `text` TEXT NOT NULL, `saved_at` INTEGER NOT NULL)");
                SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_history_entry_date_category_id` ON `history_entry` (`date`, `category_id`)");
                SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_history_entry_saved_at` ON `history_entry` (`saved_at`)");
                // history_category keys on an id column without AUTOINCREMENT, unlike
                // history_entry.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `history_category` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a7e60e430ce989f1539bdc11d85ac7fe')");
                return;
            case 2:
                // Columns declared without NOT NULL (directory_uri, file_name, message,
                // technical_detail, cleanup_summary, cleanup_detail) may hold null;
                // onValidateSchema marks exactly these as nullable.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `backup_log_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `success` INTEGER NOT NULL, `directory_uri` TEXT, `file_name` TEXT, `message` TEXT, `technical_detail` TEXT, `cleanup_failed` INTEGER NOT NULL, `cleanup_summary` TEXT, `cleanup_detail` TEXT)");
                // Keyed by the document_uri text, so a second row for the same document conflicts
                // with the primary key.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `tracked_backup_file` (`document_uri` TEXT NOT NULL, `tree_uri` TEXT NOT NULL, `display_name` TEXT NOT NULL, `created_at_millis` INTEGER NOT NULL, PRIMARY KEY(`document_uri`))");
                SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_tracked_backup_file_tree_uri` ON `tracked_backup_file` (`tree_uri`)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b23a8b0d056d3f785d2d53c2e4eb6a9')");
                return;
            default:
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `ordering` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `auto_correct` INTEGER NOT NULL, `capitalization` TEXT NOT NULL)");
                // The unique index rejects a second category with the same name, for example two
                // rows both named Work.
                SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_category_name` ON `category` (`name`)");
                // Deleting a category row deletes its entry rows through ON DELETE CASCADE, but
                // only on connections where onOpen has turned foreign keys on.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `entry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_id` INTEGER NOT NULL, `date` TEXT NOT NULL, `text` TEXT NOT NULL, FOREIGN KEY(`category_id`) REFERENCES `category`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // At most one entry per category and date text; a second insert for category 3
                // with the same date fails on this index.
                SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_entry_category_id_date` ON `entry` (`category_id`, `date`)");
                SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_entry_date` ON `entry` (`date`)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e0c225b5b4431d210c8bae69d8996714')");
                return;
        }
    }

    @Override
    public final void dropAllTables(SQLiteConnection connection) {
        // Drops only the data tables of the chosen schema; SQLite removes their indexes with them,
        // and room_master_table is left in place.
        switch (this.kind) {
            case 0:
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `history_entry`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `history_category`");
                return;
            case 2:
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `backup_log_event`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `tracked_backup_file`");
                return;
            default:
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `category`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `entry`");
                return;
        }
    }

    @Override
    public final void onCreate(SQLiteConnection connection) {
    }

    @Override
    public final void onOpen(SQLiteConnection connection) {
        DatabaseBase database = this.database;
        switch (this.kind) {
            case 0:
                ((HistoryDatabase_Impl) database).onConnectionOpened(connection);
                return;
            case 2:
                ((SystemDatabase_Impl) database).onConnectionOpened(connection);
                return;
            default:
                // Only the main schema declares a foreign key, so only it turns on SQLite's
                // foreign_keys setting, which applies per connection and is off by default; it
                // runs before the database receives the connection so any work done there already
                // enforces the cascade.
                SQLite.execSQL(connection, "PRAGMA foreign_keys = ON");
                ((MainDatabase_Impl) database).onConnectionOpened(connection);
                return;
        }
    }

    @Override
    public final void onPostMigrate(SQLiteConnection connection) {
    }

    @Override
    public final void onPreMigrate(SQLiteConnection connection) {
        // All branches make the same call, so the outcome here does not depend on kind.
        switch (this.kind) {
            case 0:
                // Every schema drops the sync triggers before any migration runs.
                DBUtil.dropFtsSyncTriggers(connection);
                return;
            case 2:
                DBUtil.dropFtsSyncTriggers(connection);
                return;
            default:
                DBUtil.dropFtsSyncTriggers(connection);
                return;
        }
    }

    @Override
    public final ValidationResult onValidateSchema(SQLiteConnection connection) {
        // Each branch builds the expected TableInfo, reads the live one with TableInfo.read and
        // compares them with equals; the first table that differs ends validation with false and a
        // message naming the table, its entity class and both descriptions, and the second table
        // is only checked once the first matches.
        switch (this.kind) {
            case 0:
                {
                    Map columns = new LinkedHashMap<>();
                    // Column arguments are name, SQL type, not-null flag, primary key position (1
                    // for the single key column, 0 otherwise), default value and the same final 1
                    // on every column; each must agree with the CREATE TABLE statement in
                    // createAllTables.
                    columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                    columns.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, 1));
                    columns.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                    columns.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
                    columns.put("saved_at", new TableInfo.Column("saved_at", "INTEGER", true, 0, null, 1));
                    LinkedHashSet foreignKeys = new LinkedHashSet<>();
                    LinkedHashSet indices = new LinkedHashSet<>();
                    // Index arguments are name, unique flag, columns and sort orders; false
                    // matches the plain CREATE INDEX, and the column order date then category_id
                    // must match as well.
                    indices.add(new TableInfo.Index("index_history_entry_date_category_id", false,
                            CollectionsKt.listOf(new String[]{"date", "category_id"}),
                            CollectionsKt.listOf(new String[]{"ASC", "ASC"})));
                    indices.add(new TableInfo.Index("index_history_entry_saved_at", false, CollectionsKt.listOf("saved_at"),
                            CollectionsKt.listOf("ASC")));
                    TableInfo expected = new TableInfo("history_entry", columns, foreignKeys, indices);
                    TableInfo found = TableInfo.read(connection, "history_entry");
                    ValidationResult result;
                    // On this mismatch the history_category table is never read.
                    if (!expected.equals(found)) {
                        result = new ValidationResult(false, "history_entry(app.garrevo.dayfile.data.HistoryEntryEntity).\n Expected:\n" + expected
                                + "\n Found:\n" + found);
                    } else {
                        Map categoryColumns = new LinkedHashMap<>();
                        categoryColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                        categoryColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                        LinkedHashSet categoryForeignKeys = new LinkedHashSet<>();
                        LinkedHashSet categoryIndices = new LinkedHashSet<>();
                        TableInfo expectedCategory = new TableInfo("history_category", categoryColumns,
                                categoryForeignKeys, categoryIndices);
                        TableInfo foundCategory = TableInfo.read(connection, "history_category");
                        // Both tables matching yields a valid result with a null message.
                        result = !expectedCategory.equals(foundCategory)
                                ? new ValidationResult(false, "history_category(app.garrevo.dayfile.data.HistoryCategoryEntity).\n Expected:\n"
                                + expectedCategory + "\n Found:\n" + foundCategory) : new ValidationResult(true, null);
                    }
                    return result;
                }
            case 2:
                {
                    Map columns = new LinkedHashMap<>();
                    columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                    columns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                    columns.put("success", new TableInfo.Column("success", "INTEGER", true, 0, null, 1));
                    // false in the not-null slot mirrors the missing NOT NULL on this column;
                    // setting it to true here alone would make validation fail on every freshly
                    // created database.
                    columns.put("directory_uri", new TableInfo.Column("directory_uri", "TEXT", false, 0, null, 1));
                    columns.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, 1));
                    columns.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
                    columns.put("technical_detail", new TableInfo.Column("technical_detail", "TEXT", false, 0, null, 1));
                    columns.put("cleanup_failed", new TableInfo.Column("cleanup_failed", "INTEGER", true, 0, null, 1));
                    columns.put("cleanup_summary", new TableInfo.Column("cleanup_summary", "TEXT", false, 0, null, 1));
                    columns.put("cleanup_detail", new TableInfo.Column("cleanup_detail", "TEXT", false, 0, null, 1));
                    // backup_log_event has neither foreign keys nor indices, so both sets stay
                    // empty.
                    TableInfo expected = new TableInfo("backup_log_event", columns, new LinkedHashSet<>(), new LinkedHashSet<>());
                    TableInfo found = TableInfo.read(connection, "backup_log_event");
                    // Returns early, so tracked_backup_file is checked only after backup_log_event
                    // passes.
                    if (!expected.equals(found)) {
                        return new ValidationResult(false, "backup_log_event(unnamed.BackupLogEvent).\n Expected:\n" + expected
                                + "\n Found:\n" + found);
                    }
                    Map trackedColumns = new LinkedHashMap<>();
                    // document_uri has primary key position 1, matching PRIMARY KEY(document_uri)
                    // in the create statement.
                    trackedColumns.put("document_uri", new TableInfo.Column("document_uri", "TEXT", true, 1, null, 1));
                    trackedColumns.put("tree_uri", new TableInfo.Column("tree_uri", "TEXT", true, 0, null, 1));
                    trackedColumns.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, null, 1));
                    trackedColumns.put("created_at_millis", new TableInfo.Column("created_at_millis", "INTEGER", true, 0, null, 1));
                    LinkedHashSet trackedIndices = new LinkedHashSet<>();
                    trackedIndices.add(new TableInfo.Index("index_tracked_backup_file_tree_uri", false, CollectionsKt.listOf("tree_uri"),
                            CollectionsKt.listOf("ASC")));
                    TableInfo expectedTracked = new TableInfo("tracked_backup_file", trackedColumns, new LinkedHashSet<>(), trackedIndices);
                    TableInfo foundTracked = TableInfo.read(connection, "tracked_backup_file");
                    return !expectedTracked.equals(foundTracked)
                            ? new ValidationResult(false, "tracked_backup_file(unnamed.TrackedBackup).\n Expected:\n"
                            + expectedTracked + "\n Found:\n" + foundTracked) : new ValidationResult(true, null);
                }
            default:
                {
                    Map columns = new LinkedHashMap<>();
                    columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                    columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                    columns.put("ordering", new TableInfo.Column("ordering", "INTEGER", true, 0, null, 1));
                    columns.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, 1));
                    columns.put("auto_correct", new TableInfo.Column("auto_correct", "INTEGER", true, 0, null, 1));
                    columns.put("capitalization", new TableInfo.Column("capitalization", "TEXT", true, 0, null, 1));
                    LinkedHashSet foreignKeys = new LinkedHashSet<>();
                    LinkedHashSet indices = new LinkedHashSet<>();
                    // true marks index_category_name unique, matching CREATE UNIQUE INDEX; a
                    // non-unique index with that name would not compare equal.
                    indices.add(new TableInfo.Index("index_category_name", true, CollectionsKt.listOf("name"),
                            CollectionsKt.listOf("ASC")));
                    TableInfo expected = new TableInfo("category", columns, foreignKeys, indices);
                    TableInfo found = TableInfo.read(connection, "category");
                    ValidationResult result;
                    if (!expected.equals(found)) {
                        result = new ValidationResult(false, "category(app.garrevo.dayfile.data.CategoryEntity).\n Expected:\n" + expected
                                + "\n Found:\n" + found);
                    } else {
                        Map entryColumns = new LinkedHashMap<>();
                        entryColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                        entryColumns.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, 1));
                        entryColumns.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                        entryColumns.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
                        LinkedHashSet entryForeignKeys = new LinkedHashSet<>();
                        // Foreign key arguments are the referenced table, the on-delete action,
                        // the on-update action, then local and referenced columns, so this reads
                        // category_id references category.id with CASCADE on delete and NO ACTION
                        // on update, as in createAllTables.
                        entryForeignKeys.add(new TableInfo.ForeignKey("category", "CASCADE", "NO ACTION",
                                CollectionsKt.listOf("category_id"), CollectionsKt.listOf("id")));
                        LinkedHashSet entryIndices = new LinkedHashSet<>();
                        // A unique index over category_id then date, followed by the non-unique
                        // date index; both come from the default branch of createAllTables.
                        entryIndices.add(new TableInfo.Index("index_entry_category_id_date", true,
                                CollectionsKt.listOf(new String[]{"category_id", "date"}),
                                CollectionsKt.listOf(new String[]{"ASC", "ASC"})));
                        entryIndices.add(new TableInfo.Index("index_entry_date", false, CollectionsKt.listOf("date"),
                                CollectionsKt.listOf("ASC")));
                        TableInfo expectedEntry = new TableInfo("entry", entryColumns, entryForeignKeys, entryIndices);
                        TableInfo foundEntry = TableInfo.read(connection, "entry");
                        result = !expectedEntry.equals(foundEntry)
                                ? new ValidationResult(false, "entry(app.garrevo.dayfile.data.EntryEntity).\n Expected:\n" + expectedEntry
                                + "\n Found:\n" + foundEntry) : new ValidationResult(true, null);
                    }
                    return result;
                }
        }
    }
}
