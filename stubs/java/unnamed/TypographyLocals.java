// Stands in for Material's LocalTypography under its two names.
package unnamed;

public final class TypographyLocals {
    public static final LocalKey LOCAL = new CompositionLocalKey(new TypeScale());
    public static final LocalKey LOCAL_TYPOGRAPHY = LOCAL;
}
