/*
 * Concrete system database holding backup log events and tracked backup files. Each accessor casts
 * the value of its own Lazy, built from BackupDaoFactory with byte 0 or 1. The base class gets
 * table names, an open helper and empty migration collections.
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

import unnamed.BackupLogDao;
import unnamed.DatabaseOpenCallback;
import unnamed.TrackedBackupDao;
import unnamed.BackupDaoFactory;

public final class SystemDatabase_Impl extends SystemDatabase {
    /**
     * backupLogEventDao() reads this field and trackedBackupFileDao() reads the next. Each factory
     * byte must stay paired with the accessor whose cast expects that type.
     */
    public final Lazy backupLogEventDao = LazyKt.lazy(new BackupDaoFactory(this, (byte) 0));
    public final Lazy trackedBackupFileDao = LazyKt.lazy(new BackupDaoFactory(this, (byte) 1));

    @Override
    public final List createAutoMigrations(LinkedHashMap hashMap) {
        // Empty list each call: no auto-migrations.
        return new ArrayList();
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Registers backup_log_event and tracked_backup_file as the tables.
        return new InvalidationTracker(this, new LinkedHashMap(), new LinkedHashMap(), "backup_log_event", "tracked_backup_file");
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
        // Keys are the two accessor return types, BackupLogDao and TrackedBackupDao, each
        // mapped to an empty list in a fresh map per call.
        LinkedHashMap map = new LinkedHashMap();
        map.put(JvmClassMappingKt.getKotlinClass(BackupLogDao.class), CollectionsKt.emptyList());
        map.put(JvmClassMappingKt.getKotlinClass(TrackedBackupDao.class), CollectionsKt.emptyList());
        return map;
    }

    @Override
    public final BackupLogDao backupLogEventDao() {
        // The cast throws ClassCastException if the Lazy holds anything other than a
        // BackupLogDao.
        return (BackupLogDao)this.backupLogEventDao.getValue();
    }

    @Override
    public final TrackedBackupDao trackedBackupFileDao() {
        return (TrackedBackupDao)this.trackedBackupFileDao.getValue();
    }
}
