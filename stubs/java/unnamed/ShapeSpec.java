/*
 * Stands in for a style spec built from a shape, ThemeDefaults.defaultSpec.
 */
package unnamed;

public final class ShapeSpec {
    public final Shape shape;

    public ShapeSpec(Shape shape) {
        this.shape = shape;
    }
}
