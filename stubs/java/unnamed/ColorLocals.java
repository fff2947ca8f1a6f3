// Stands in for Material's LocalColorScheme under its two names.
package unnamed;

public final class ColorLocals {
    public static final CompositionLocalKey LOCAL = new CompositionLocalKey(new ColorSet());
    public static final LocalKey LOCAL_COLORS = LOCAL;
}
