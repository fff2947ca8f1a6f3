/*
 * Stands in for the database base class of Room's generated code, over the real
 * androidx.room.RoomDatabase: it declares the *_Impl classes' own migration hook, clears their
 * tables and lets the open delegate start the invalidation tracker.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteConnection;

import java.util.LinkedHashMap;
import java.util.List;

public abstract class DatabaseBase extends RoomDatabase {
    public abstract List createAutoMigrations(LinkedHashMap specs);

    @Override
    public void clearAllTables() {
        performClear(false, createInvalidationTracker().getTableNames$room_runtime_release());
    }

    /** Called from the open delegate's onOpen; Room's own hook is protected. */
    public void onConnectionOpened(SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }
}
