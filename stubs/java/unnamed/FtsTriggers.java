/*
 * Stands in for Room's DBUtil.dropFtsSyncTriggers under the name the open delegate calls.
 */
package unnamed;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;

public final class FtsTriggers {
    public static void dropSyncTriggers(SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
    }
}
