// Stands in for Material's LocalColorScheme.
package unnamed;

public final class ColorLocals {
    public static final CompositionLocalKey LOCAL = new CompositionLocalKey(new ColorSet());
}
