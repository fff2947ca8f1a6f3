/*
 * Declares the system database's accessors for backup log events and tracked backup files, a
 * static companion that supplies getInstance, and a volatile singleton slot.
 */
package app.garrevo.dayfile.data;

import unnamed.DatabaseBase;
import unnamed.BackupLogDao;
import unnamed.TrackedBackupDao;
import unnamed.SystemDatabaseHolder;

public abstract class SystemDatabase extends DatabaseBase {
    public abstract BackupLogDao backupLogEventDao();
    public abstract TrackedBackupDao trackedBackupFileDao();

    public static final SystemDatabaseHolder companion = new SystemDatabaseHolder((byte) 3);

    public static volatile SystemDatabase instance;
}
