/*
 * Stands in for a database that is registered while open and shut down when done; nothing in the
 * app creates one.
 */
package unnamed;

public interface BackupDatabase {
    void shutdown();
}
