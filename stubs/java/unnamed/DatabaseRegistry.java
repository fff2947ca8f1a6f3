/*
 * Stands in for the registry of open backup databases.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class DatabaseRegistry {
    public static final List<BackupDatabase> registered = new ArrayList<BackupDatabase>();

    public static synchronized void register(BackupDatabase database) {
        registered.add(database);
    }
}
