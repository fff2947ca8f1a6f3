// Stands in for Material's Typography, the styles read under these names; the default value of the
// typography local.
package unnamed;

public final class TypeScale extends TypographySet {
    public final TextLook rowStyle = new TextLook("bodyMedium", FontWeights.NORMAL);
    public final TextLook headingStyle = new TextLook("titleLarge", FontWeights.NORMAL);
    public final TextLook noteStyle = new TextLook("bodyMedium", FontWeights.NORMAL);
}
