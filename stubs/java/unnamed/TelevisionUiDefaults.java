/*
 * Stands in for the UI defaults used on TV devices.
 */
package unnamed;

public final class TelevisionUiDefaults {
    public static final Object defaults = new TelevisionUiDefaults();
}
