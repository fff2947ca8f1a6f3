// Stands in for Compose's Shape, kept as a named value (nothing is drawn).
package unnamed;

public final class ShapeStyles {
    public static final ShapeStyles STANDARD = new ShapeStyles("rounded");

    public final String name;

    public ShapeStyles(String name) {
        this.name = name;
    }
}
