package unnamed;

public abstract class ThemeDefaults {
    /**
     * Built once at class load from z20.g and shared by all users.
     */
    public static final xo1 defaultSpec;

    static {
        final z20 cardShape = z20.g;
        defaultSpec = new xo1(cardShape);
    }
}
