/*
 * Concrete main database with category and entry tables. Each DAO comes from its own LazyDao
 * around a DaoFactory, and the two factories differ only in their byte argument. The base class
 * gets an open helper, table names and empty migration collections.
 */
package app.garrevo.dayfile.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.DaoFactory;
import unnamed.TableInfoSpec;
import unnamed.EntryDao;
import unnamed.DaoMarker;
import unnamed.OpenHelper;
import unnamed.DatabaseOpenCallback;
import unnamed.LazyDao;
import unnamed.ClassRefs;
import unnamed.CategoryDao;

public final class MainDatabase_Impl extends MainDatabase {
    /**
     * categoryDao() reads this field (byte 0) and entryDao() reads the next (byte 1). Each byte
     * must stay paired with the accessor whose cast expects that DAO type.
     */
    public final LazyDao categoryDao = new LazyDao(new DaoFactory(this, (byte) 0));
    public final LazyDao entryDao = new LazyDao(new DaoFactory(this, (byte) 1));

    @Override // unnamed.DatabaseBase
    public final List createAutoMigrations(LinkedHashMap hashMap) {
        // A new empty list on each call: no auto-migrations are declared.
        return new ArrayList();
    }

    @Override // unnamed.DatabaseBase
    public final TableInfoSpec createTableInfoSpec() {
        // Registers the category and entry tables.
        return new TableInfoSpec(this, new LinkedHashMap(), new LinkedHashMap(), "category", "entry");
    }

    @Override // unnamed.DatabaseBase
    public final OpenHelper createOpenHelper() {
        return new DatabaseOpenCallback(this);
    }

    @Override // unnamed.DatabaseBase
    public final Set getRequiredAutoMigrationSpecs() {
        return new LinkedHashSet();
    }

    @Override // unnamed.DatabaseBase
    public final LinkedHashMap getRequiredTypeConverters() {
        // One entry per DAO class, each mapped to DaoMarker.EMPTY, in a fresh map per call.
        LinkedHashMap map = new LinkedHashMap();
        map.put(ClassRefs.kClassOf(CategoryDao.class), DaoMarker.EMPTY);
        map.put(ClassRefs.kClassOf(EntryDao.class), DaoMarker.EMPTY);
        return map;
    }

    @Override
    public final CategoryDao categoryDao() {
        // The cast fails at runtime if the LazyDao holds anything other than a CategoryDao.
        return (CategoryDao)this.categoryDao.getValue();
    }

    @Override
    public final EntryDao entryDao() {
        return (EntryDao)this.entryDao.getValue();
    }
}
