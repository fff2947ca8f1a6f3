// Stands in for Material's ColorScheme, the colours read under these names (ARGB).
package unnamed;

public class ColorPalette {
    public final long destructiveColor = 0xFFB3261EL;
    public final long cardColor = 0xFFE7E0ECL;
}
