// Stands in for Material's ColorScheme, the colour read under this name; the default value of the
// colour local.
package unnamed;

public final class ColorSet extends ColorPalette {
    public final long mutedColor = 0xFF49454FL;
}
