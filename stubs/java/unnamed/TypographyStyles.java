// Stands in for Material's Typography (the callers read its styles under several names; see
// TypographySet and TypeScale).
package unnamed;

public class TypographyStyles {
    public final TextLook bodyStyle = new TextLook("bodyLarge", FontWeights.NORMAL);
}
