// Stands in for Material's LocalColorScheme under another holder name.
package unnamed;

public final class PaletteLocal {
    public static final LocalKey LOCAL = ColorLocals.LOCAL;
}
