/*
 * Builds the system database's DAOs for their Lazys: kind 0 the backup-log DAO, kind 1
 * the tracked-backup DAO.
 */
package unnamed;

import app.garrevo.dayfile.data.SystemDatabase_Impl;

import kotlin.jvm.functions.Function0;

public final class BackupDaoFactory implements Function0 {
    public final SystemDatabase_Impl database;
    public final byte kind;

    public BackupDaoFactory(SystemDatabase_Impl database, byte kind) {
        this.database = database;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return this.kind == 0 ? new BackupLogDao(this.database) : new TrackedBackupDao(this.database);
    }
}
