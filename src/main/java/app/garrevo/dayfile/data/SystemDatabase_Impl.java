/*
 * Concrete system database holding backup log events and tracked backup files. Each accessor casts
 * the value of its own LazyDao, built from BackupDaoFactory with byte 0 or 1. The base class gets
 * table names, an open helper and empty migration collections.
 */
package app.garrevo.dayfile.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.BackupLogDao;
import unnamed.TableInfoSpec;
import unnamed.DaoMarker;
import unnamed.OpenHelper;
import unnamed.DatabaseOpenCallback;
import unnamed.TrackedBackupDao;
import unnamed.LazyDao;
import unnamed.ClassRefs;
import unnamed.BackupDaoFactory;

public final class SystemDatabase_Impl extends SystemDatabase {
    /**
     * backupLogEventDao() reads this field and trackedBackupFileDao() reads the next. Each factory
     * byte must stay paired with the accessor whose cast expects that type.
     */
    public final LazyDao backupLogEventDao = new LazyDao(new BackupDaoFactory(this, (byte) 0));
    public final LazyDao trackedBackupFileDao = new LazyDao(new BackupDaoFactory(this, (byte) 1));

    @Override
    public final List createAutoMigrations(LinkedHashMap hashMap) {
        // Empty list each call: no auto-migrations.
        return new ArrayList();
    }

    @Override
    public final TableInfoSpec createTableInfoSpec() {
        // Registers backup_log_event and tracked_backup_file as the tables.
        return new TableInfoSpec(this, new LinkedHashMap(), new LinkedHashMap(), "backup_log_event", "tracked_backup_file");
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
        // Keys are the two accessor return types, BackupLogDao and TrackedBackupDao, each
        // mapped to DaoMarker.EMPTY in a fresh map per call.
        LinkedHashMap map = new LinkedHashMap();
        map.put(ClassRefs.kClassOf(BackupLogDao.class), DaoMarker.EMPTY);
        map.put(ClassRefs.kClassOf(TrackedBackupDao.class), DaoMarker.EMPTY);
        return map;
    }

    @Override
    public final BackupLogDao backupLogEventDao() {
        // The cast throws ClassCastException if the LazyDao holds anything other than a
        // BackupLogDao.
        return (BackupLogDao)this.backupLogEventDao.getValue();
    }

    @Override
    public final TrackedBackupDao trackedBackupFileDao() {
        return (TrackedBackupDao)this.trackedBackupFileDao.getValue();
    }
}
