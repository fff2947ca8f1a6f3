/*
 * Holds one WrappedConfig in a public final field so it can be passed as a ConfigProvider.
 */
package unnamed;

public final class ConfigWrapper implements ConfigProvider {
    public final WrappedConfig delegate;

    public ConfigWrapper(WrappedConfig delegate) {
        this.delegate = delegate;
    }
}
