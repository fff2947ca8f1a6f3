// Stands in for Material's Shapes, the shape read under this name; the default of the shape local.
package unnamed;

public final class ShapeSet {
    public final ShapeStyles buttonShape = new ShapeStyles("full");
}
