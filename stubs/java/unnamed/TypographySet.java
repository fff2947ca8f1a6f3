// Stands in for Material's Typography, the styles read under these names.
package unnamed;

public class TypographySet extends TypographyStyles {
    public final TextLook titleStyle = new TextLook("titleMedium", FontWeights.NORMAL);
    public final TextLook smallStyle = new TextLook("bodySmall", FontWeights.NORMAL);
    public final TextLook labelStyle = new TextLook("bodyLarge", FontWeights.NORMAL);
}
