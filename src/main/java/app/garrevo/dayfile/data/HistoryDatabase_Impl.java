/*
 * Concrete history database. It gets its DAO through a Lazy and gives the base class table
 * names, an open helper and empty migration collections.
 */
package app.garrevo.dayfile.data;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegateMarker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmClassMappingKt;

import unnamed.HistoryDaoFactory;
import unnamed.DatabaseOpenCallback;
import unnamed.HistoryDao;

public final class HistoryDatabase_Impl extends HistoryDatabase {
    public final Lazy historyDao = LazyKt.lazy(new HistoryDaoFactory(this, (byte) 20));

    @Override
    public final List createAutoMigrations(LinkedHashMap hashMap) {
        // Always a new empty list; the given map is ignored, so no auto-migrations exist.
        return new ArrayList();
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Names the two tables history_entry and history_category, with empty maps for the other
        // arguments.
        return new InvalidationTracker(this, new LinkedHashMap(), new LinkedHashMap(), "history_entry", "history_category");
    }

    @Override
    public final RoomOpenDelegateMarker createOpenDelegate() {
        return new DatabaseOpenCallback(this);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new LinkedHashSet();
    }

    @Override
    public final LinkedHashMap getRequiredTypeConverterClasses() {
        // Keyed by the HistoryDao class with an empty list as value; a new map is built on every
        // call.
        LinkedHashMap map = new LinkedHashMap();
        map.put(JvmClassMappingKt.getKotlinClass(HistoryDao.class), CollectionsKt.emptyList());
        return map;
    }

    @Override
    public final HistoryDao historyDao() {
        // Casts whatever the Lazy holds to HistoryDao, and every call reads the same field.
        return (HistoryDao)this.historyDao.getValue();
    }
}
