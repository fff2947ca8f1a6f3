/*
 * Concrete history database. It gets its DAO through a LazyDao and gives the base class table
 * names, an open helper and empty migration collections.
 */
package app.garrevo.dayfile.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.HistoryDaoFactory;
import unnamed.TableInfoSpec;
import unnamed.OpenHelper;
import unnamed.DaoMarker;
import unnamed.DatabaseOpenCallback;
import unnamed.LazyDao;
import unnamed.ClassRefs;
import unnamed.HistoryDao;

public final class HistoryDatabase_Impl extends HistoryDatabase {
    public final LazyDao historyDao = new LazyDao(new HistoryDaoFactory(this, (byte) 20));

    @Override
    public final List createAutoMigrations(LinkedHashMap hashMap) {
        // Always a new empty list; the given map is ignored, so no auto-migrations exist.
        return new ArrayList();
    }

    @Override
    public final TableInfoSpec createTableInfoSpec() {
        // Names the two tables history_entry and history_category, with empty maps for the other
        // arguments.
        return new TableInfoSpec(this, new LinkedHashMap(), new LinkedHashMap(), "history_entry", "history_category");
    }

    @Override
    public final OpenHelper createOpenHelper() {
        return new DatabaseOpenCallback(this);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new LinkedHashSet();
    }

    @Override
    public final LinkedHashMap getRequiredTypeConverters() {
        // Keyed by the HistoryDao class with DaoMarker.EMPTY as value; a new map is built on every
        // call.
        LinkedHashMap map = new LinkedHashMap();
        map.put(ClassRefs.kClassOf(HistoryDao.class), DaoMarker.EMPTY);
        return map;
    }

    @Override
    public final HistoryDao historyDao() {
        // Casts whatever the LazyDao holds to HistoryDao, and every call reads the same field.
        return (HistoryDao)this.historyDao.getValue();
    }
}
