/*
 * Stands in for the UI defaults used on phones and tablets.
 */
package unnamed;

public final class StandardUiDefaults {
    public static final Object defaults = new StandardUiDefaults();
}
