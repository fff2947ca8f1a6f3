/*
 * SystemDatabase's companion: the one system.db instance of the process (backup log and tracked
 * backup files).
 */
package unnamed;

import android.content.Context;

import androidx.room.Room;

import app.garrevo.dayfile.data.SystemDatabase;

/**
 * getInstance uses double-checked locking. The first read returns an existing instance without
 * taking the lock. The second read, inside the lock, makes two threads that both saw null build
 * only one database.
 */
public final class SystemDatabaseHolder {
    public SystemDatabaseHolder(byte kind) {
    }

    public final SystemDatabase getInstance(Context context) {
        SystemDatabase database = SystemDatabase.instance;
        if (database != null) {
            return database;
        }
        synchronized (this) {
            database = SystemDatabase.instance;
            if (database == null) {
                // The database is built on the application context, so the instance kept for the
                // process holds no activity.
                database = Room.databaseBuilder(context.getApplicationContext(), SystemDatabase.class, "system.db").build();
                SystemDatabase.instance = database;
            }
            return database;
        }
    }
}
