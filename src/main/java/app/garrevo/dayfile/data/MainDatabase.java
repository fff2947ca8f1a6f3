/*
 * Declares the main database's category and entry DAO accessors, a static companion that supplies
 * getInstance, and a volatile singleton slot.
 */
package app.garrevo.dayfile.data;

import unnamed.DatabaseBase;
import unnamed.MainDatabaseCompanion;
import unnamed.EntryDao;
import unnamed.CategoryDao;

public abstract class MainDatabase extends DatabaseBase {
    public abstract CategoryDao categoryDao();
    public abstract EntryDao entryDao();

    public static final MainDatabaseCompanion companion = new MainDatabaseCompanion((byte) 1);

    public static volatile MainDatabase instance;
}
