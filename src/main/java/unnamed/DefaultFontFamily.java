/*
 * A FontFamily subclass whose only behavior is its fixed display string.
 */
package unnamed;

public final class DefaultFontFamily extends FontFamily {
    @Override
    public final String toString() {
        return "FontFamily.Default";
    }
}
