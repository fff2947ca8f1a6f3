/*
 * MainDatabase's companion: the one main.db instance of the process. It re-reads
 * MainDatabase.instance on every call, because a restore clears it to have the file reopened.
 */
package unnamed;

import android.content.Context;

import androidx.room.Room;

import app.garrevo.dayfile.data.MainDatabase;

public final class MainDatabaseCompanion {
    public MainDatabaseCompanion(byte kind) {
    }

    public final MainDatabase getInstance(Context context) {
        MainDatabase database = MainDatabase.instance;
        if (database != null) {
            return database;
        }
        synchronized (this) {
            database = MainDatabase.instance;
            if (database == null) {
                database = Room.databaseBuilder(context.getApplicationContext(), MainDatabase.class, "main.db").build();
                MainDatabase.instance = database;
            }
            return database;
        }
    }
}
