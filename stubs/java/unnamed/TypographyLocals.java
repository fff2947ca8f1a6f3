// Stands in for Material's LocalTypography.
package unnamed;

public final class TypographyLocals {
    public static final LocalKey LOCAL = new LocalKey(new TypeScale());
}
