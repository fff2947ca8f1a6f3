/*
 * Stands in for the database base class of Room's generated code, over the real
 * androidx.room.RoomDatabase: it routes Room's hooks to the names the *_Impl classes define.
 */
package unnamed;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenDelegateMarker;
import androidx.sqlite.SQLiteConnection;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class DatabaseBase extends RoomDatabase {
    public abstract TableInfoSpec createTableInfoSpec();

    public abstract OpenHelper createOpenHelper();

    public abstract List createAutoMigrations(LinkedHashMap specs);

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        return createTableInfoSpec();
    }

    @Override
    protected final RoomOpenDelegateMarker createOpenDelegate() {
        return createOpenHelper();
    }

    // The *_Impl classes key their converter map by KClass already, so Room's own
    // Class-to-KClass conversion is skipped.
    @Override
    protected final Map getRequiredTypeConverterClasses() {
        return (Map) getRequiredTypeConverters();
    }

    @Override
    public void clearAllTables() {
        performClear(false, createTableInfoSpec().getTableNames$room_runtime_release());
    }

    /** Called from the open delegate's onOpen; Room's own hook is protected. */
    public void onConnectionOpened(SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }
}
