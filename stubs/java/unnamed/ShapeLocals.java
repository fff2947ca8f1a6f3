// Stands in for Material's LocalShapes.
package unnamed;

public final class ShapeLocals {
    public static final LocalKey LOCAL = new LocalKey(new ShapeSet());
}
