// Stands in for Material's LocalColorScheme.
package unnamed;

public final class ColorLocals {
    public static final LocalKey LOCAL = new LocalKey(new ColorSet());
}
