/*
 * Stands in for the interface that ConfigWrapper implements; no member of it is called.
 */
package unnamed;

public interface ConfigProvider {
}
