// Stands in for Material's LocalTypography under another holder name.
package unnamed;

public final class TypographyLocal {
    public static final LocalKey LOCAL = TypographyLocals.LOCAL;
}
