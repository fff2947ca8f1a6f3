/*
 * Stands in for the config type that ConfigWrapper holds; no member of it is called.
 */
package unnamed;

public interface WrappedConfig {
}
