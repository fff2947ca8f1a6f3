/*
 * Stands in for Room.databaseBuilder under the name MainActivity calls.
 */
package unnamed;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public final class DatabaseBuilders {
    public static RoomDatabase.Builder databaseBuilder(Context context, Class database, String name) {
        return Room.databaseBuilder(context, database, name);
    }
}
