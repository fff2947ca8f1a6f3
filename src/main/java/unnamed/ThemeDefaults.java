package unnamed;

public abstract class ThemeDefaults {
    /**
     * Built once at class load from the card shape and shared by all users.
     */
    public static final ShapeSpec defaultSpec;

    static {
        defaultSpec = new ShapeSpec(Shape.CARD);
    }
}
