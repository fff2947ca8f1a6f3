package unnamed;

import app.garrevo.dayfile.data.HistoryDatabase_Impl;
import app.garrevo.dayfile.data.MainDatabase_Impl;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Schema callbacks for the history database (kind 0) and the main database (kind 1).
 */
public final class DatabaseOpenCallback extends OpenDelegateBase {
    /**
     * 0 selects the history schema, and any other value selects the main schema.
     */
    public final byte kind;
    public final DatabaseBase database;

    public DatabaseOpenCallback(HistoryDatabase_Impl historyDatabase) {
        this.kind = 0;
        this.database = historyDatabase;
        // This is schema version 1. The first hash must stay equal to the identity_hash written in
        // createAllTables for kind 0.
        super(1, "a7e60e430ce989f1539bdc11d85ac7fe", "e4f1349b7abf9d95335f9a822e593199");
    }

    public DatabaseOpenCallback(MainDatabase_Impl mainDatabase) {
        this.kind = 1;
        this.database = mainDatabase;
        // The first hash must stay equal to the identity_hash written in createAllTables for this
        // kind.
        super(1, "e0c225b5b4431d210c8bae69d8996714", "84d6165703f80744e317039a233a847b");
    }

    @Override
    public final void createAllTables(DbConnection connection) {
        switch (this.kind) {
            case 0:
                // history_entry has no foreign key to history_category, so nothing stops an entry
                // from referring to a missing category id.
                SqlExec.execute(connection, "CREATE TABLE IF NOT EXISTS `history_entry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_id` INTEGER NOT NULL, `date` TEXT NOT NULL, `text` TEXT NOT NULL, `saved_at` INTEGER NOT NULL)");
                SqlExec.execute(connection, "CREATE INDEX IF NOT EXISTS `index_history_entry_date_category_id` ON `history_entry` (`date`, `category_id`)");
                SqlExec.execute(connection, "CREATE INDEX IF NOT EXISTS `index_history_entry_saved_at` ON `history_entry` (`saved_at`)");
                SqlExec.execute(connection, "CREATE TABLE IF NOT EXISTS `history_category` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
                SqlExec.execute(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the identity hash, which must match the hash passed to the
                // constructor.
                SqlExec.execute(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a7e60e430ce989f1539bdc11d85ac7fe')");
                return;
            default:
                SqlExec.execute(connection, "CREATE TABLE IF NOT EXISTS `category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `ordering` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `auto_correct` INTEGER NOT NULL, `capitalization` TEXT NOT NULL)");
                // Category names are unique, so inserting a duplicate name fails on this index.
                SqlExec.execute(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_category_name` ON `category` (`name`)");
                // Deleting a category also deletes its entries, but only while foreign keys are
                // enabled, which onOpen does on every open for this kind.
                SqlExec.execute(connection, "CREATE TABLE IF NOT EXISTS `entry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_id` INTEGER NOT NULL, `date` TEXT NOT NULL, `text` TEXT NOT NULL, FOREIGN KEY(`category_id`) REFERENCES `category`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // There can be at most one entry per category per date.
                SqlExec.execute(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_entry_category_id_date` ON `entry` (`category_id`, `date`)");
                SqlExec.execute(connection, "CREATE INDEX IF NOT EXISTS `index_entry_date` ON `entry` (`date`)");
                SqlExec.execute(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                SqlExec.execute(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e0c225b5b4431d210c8bae69d8996714')");
                return;
        }
    }

    @Override
    public final void dropAllTables(DbConnection connection) {
        switch (this.kind) {
            case 0:
                // Only the entity tables are dropped; the master table stays.
                SqlExec.execute(connection, "DROP TABLE IF EXISTS `history_entry`");
                SqlExec.execute(connection, "DROP TABLE IF EXISTS `history_category`");
                return;
            default:
                SqlExec.execute(connection, "DROP TABLE IF EXISTS `category`");
                SqlExec.execute(connection, "DROP TABLE IF EXISTS `entry`");
                return;
        }
    }

    @Override
    public final void onCreate(DbConnection connection) {
    }

    @Override
    public final void onOpen(DbConnection connection) {
        DatabaseBase database = this.database;
        switch (this.kind) {
            case 0:
                ((HistoryDatabase_Impl) database).onConnectionOpened(connection);
                return;
            default:
                SqlExec.execute(connection, "PRAGMA foreign_keys = ON");
                ((MainDatabase_Impl) database).onConnectionOpened(connection);
                return;
        }
    }

    @Override
    public final void onPostMigrate(DbConnection connection) {
    }

    @Override
    public final void onPreMigrate(DbConnection connection) {
        switch (this.kind) {
            case 0:
                // Both schemas drop the sync triggers before any migration runs.
                FtsTriggers.dropSyncTriggers(connection);
                return;
            default:
                FtsTriggers.dropSyncTriggers(connection);
                return;
        }
    }

    @Override
    public final ValidationResult onValidateSchema(DbConnection connection) {
        switch (this.kind) {
            case 0:
                {
                    Map columns = new LinkedHashMap<>();
                    // These column definitions must mirror the CREATE statement exactly, or
                    // validation fails.
                    columns.put("id", new TableColumn("id", "INTEGER", true, 1, null, 1));
                    columns.put("category_id", new TableColumn("category_id", "INTEGER", true, 0, null, 1));
                    columns.put("date", new TableColumn("date", "TEXT", true, 0, null, 1));
                    columns.put("text", new TableColumn("text", "TEXT", true, 0, null, 1));
                    columns.put("saved_at", new TableColumn("saved_at", "INTEGER", true, 0, null, 1));
                    LinkedHashSet foreignKeys = new LinkedHashSet<>();
                    LinkedHashSet indices = new LinkedHashSet<>();
                    // The index columns must keep the order date then category_id, as in CREATE
                    // INDEX.
                    indices.add(new TableIndex("index_history_entry_date_category_id", false,
                            ListFactory.ofAll(new String[]{"date", "category_id"}),
                            ListFactory.ofAll(new String[]{"ASC", "ASC"})));
                    indices.add(new TableIndex("index_history_entry_saved_at", false, ListFactory.ofOne("saved_at"),
                            ListFactory.ofOne("ASC")));
                    TableSchema expected = new TableSchema("history_entry", columns, foreignKeys, indices);
                    TableSchema found = RuntimeSupport.readTableInfo(connection, "history_entry");
                    ValidationResult result;
                    if (!expected.equals(found)) {
                        result = new ValidationResult("history_entry(app.garrevo.dayfile.data.HistoryEntryEntity).\n Expected:\n" + expected
                                + "\n Found:\n" + found, false);
                    } else {
                        Map categoryColumns = new LinkedHashMap<>();
                        categoryColumns.put("id", new TableColumn("id", "INTEGER", true, 1, null, 1));
                        categoryColumns.put("name", new TableColumn("name", "TEXT", true, 0, null, 1));
                        LinkedHashSet categoryForeignKeys = new LinkedHashSet<>();
                        LinkedHashSet categoryIndices = new LinkedHashSet<>();
                        TableSchema expectedCategory = new TableSchema("history_category", categoryColumns,
                                categoryForeignKeys, categoryIndices);
                        TableSchema foundCategory = RuntimeSupport.readTableInfo(connection, "history_category");
                        // When both tables match, the result carries a null message and true.
                        result = !expectedCategory.equals(foundCategory)
                                ? new ValidationResult("history_category(app.garrevo.dayfile.data.HistoryCategoryEntity).\n Expected:\n"
                                + expectedCategory + "\n Found:\n" + foundCategory, false) : new ValidationResult(null, true);
                    }
                    return result;
                }
            default:
                {
                    Map columns = new LinkedHashMap<>();
                    columns.put("id", new TableColumn("id", "INTEGER", true, 1, null, 1));
                    columns.put("name", new TableColumn("name", "TEXT", true, 0, null, 1));
                    columns.put("ordering", new TableColumn("ordering", "INTEGER", true, 0, null, 1));
                    columns.put("enabled", new TableColumn("enabled", "INTEGER", true, 0, null, 1));
                    columns.put("auto_correct", new TableColumn("auto_correct", "INTEGER", true, 0, null, 1));
                    columns.put("capitalization", new TableColumn("capitalization", "TEXT", true, 0, null, 1));
                    LinkedHashSet foreignKeys = new LinkedHashSet<>();
                    LinkedHashSet indices = new LinkedHashSet<>();
                    // true marks the index as unique, matching CREATE UNIQUE INDEX.
                    indices.add(new TableIndex("index_category_name", true, ListFactory.ofOne("name"),
                            ListFactory.ofOne("ASC")));
                    TableSchema expected = new TableSchema("category", columns, foreignKeys, indices);
                    TableSchema found = RuntimeSupport.readTableInfo(connection, "category");
                    ValidationResult result;
                    if (!expected.equals(found)) {
                        result = new ValidationResult("category(app.garrevo.dayfile.data.CategoryEntity).\n Expected:\n" + expected
                                + "\n Found:\n" + found, false);
                    } else {
                        Map entryColumns = new LinkedHashMap<>();
                        entryColumns.put("id", new TableColumn("id", "INTEGER", true, 1, null, 1));
                        entryColumns.put("category_id", new TableColumn("category_id", "INTEGER", true, 0, null, 1));
                        entryColumns.put("date", new TableColumn("date", "TEXT", true, 0, null, 1));
                        entryColumns.put("text", new TableColumn("text", "TEXT", true, 0, null, 1));
                        LinkedHashSet entryForeignKeys = new LinkedHashSet<>();
                        // The actions are given as delete then update, CASCADE and NO ACTION,
                        // mirroring ON DELETE CASCADE ON UPDATE NO ACTION.
                        entryForeignKeys.add(new TableForeignKey("category", "CASCADE", "NO ACTION",
                                ListFactory.ofOne("category_id"), ListFactory.ofOne("id")));
                        LinkedHashSet entryIndices = new LinkedHashSet<>();
                        entryIndices.add(new TableIndex("index_entry_category_id_date", true,
                                ListFactory.ofAll(new String[]{"category_id", "date"}),
                                ListFactory.ofAll(new String[]{"ASC", "ASC"})));
                        entryIndices.add(new TableIndex("index_entry_date", false, ListFactory.ofOne("date"),
                                ListFactory.ofOne("ASC")));
                        TableSchema expectedEntry = new TableSchema("entry", entryColumns, entryForeignKeys, entryIndices);
                        TableSchema foundEntry = RuntimeSupport.readTableInfo(connection, "entry");
                        result = !expectedEntry.equals(foundEntry)
                                ? new ValidationResult("entry(app.garrevo.dayfile.data.EntryEntity).\n Expected:\n" + expectedEntry
                                + "\n Found:\n" + foundEntry, false) : new ValidationResult(null, true);
                    }
                    return result;
                }
        }
    }
}
