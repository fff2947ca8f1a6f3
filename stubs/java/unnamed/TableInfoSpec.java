/*
 * Stands in for the invalidation tracker that Room's generated code creates: the real
 * androidx.room.InvalidationTracker under the name the *_Impl classes use.
 */
package unnamed;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import java.util.Map;

public class TableInfoSpec extends InvalidationTracker {
    public TableInfoSpec(RoomDatabase database, Map shadowTables, Map viewTables, String... tableNames) {
        super(database, shadowTables, viewTables, tableNames);
    }
}
