/*
 * Concrete main database with category and entry tables. Each DAO comes from its own Lazy
 * around a DaoFactory, and the two factories differ only in their byte argument. The base class
 * gets an open helper, table names and empty migration collections.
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

import unnamed.DaoFactory;
import unnamed.EntryDao;
import unnamed.DatabaseOpenCallback;
import unnamed.CategoryDao;

public final class MainDatabase_Impl extends MainDatabase {
    /**
     * categoryDao() reads this field (byte 0) and entryDao() reads the next (byte 1). Each byte
     * must stay paired with the accessor whose cast expects that DAO type.
     */
    public final Lazy categoryDao = LazyKt.lazy(new DaoFactory(this, (byte) 0));
    public final Lazy entryDao = LazyKt.lazy(new DaoFactory(this, (byte) 1));

    @Override // unnamed.DatabaseBase
    public final List createAutoMigrations(LinkedHashMap hashMap) {
        // A new empty list on each call: no auto-migrations are declared.
        return new ArrayList();
    }

    @Override // androidx.room.RoomDatabase
    public final InvalidationTracker createInvalidationTracker() {
        // Registers the category and entry tables.
        return new InvalidationTracker(this, new LinkedHashMap(), new LinkedHashMap(), "category", "entry");
    }

    @Override // androidx.room.RoomDatabase
    public final RoomOpenDelegateMarker createOpenDelegate() {
        return new DatabaseOpenCallback(this);
    }

    @Override // androidx.room.RoomDatabase
    public final Set getRequiredAutoMigrationSpecs() {
        return new LinkedHashSet();
    }

    @Override // androidx.room.RoomDatabase
    public final LinkedHashMap getRequiredTypeConverterClasses() {
        // One entry per DAO class, each mapped to an empty list, in a fresh map per call.
        LinkedHashMap map = new LinkedHashMap();
        map.put(JvmClassMappingKt.getKotlinClass(CategoryDao.class), CollectionsKt.emptyList());
        map.put(JvmClassMappingKt.getKotlinClass(EntryDao.class), CollectionsKt.emptyList());
        return map;
    }

    @Override
    public final CategoryDao categoryDao() {
        // The cast fails at runtime if the Lazy holds anything other than a CategoryDao.
        return (CategoryDao)this.categoryDao.getValue();
    }

    @Override
    public final EntryDao entryDao() {
        return (EntryDao)this.entryDao.getValue();
    }
}
