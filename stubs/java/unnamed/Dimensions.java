// Stands in for Material's size constants (dp); kept as values, nothing is laid out.
package unnamed;

public final class Dimensions {
    public static final float SIZE_LIMIT = 640.0f;
    public static final float ITEM_HEIGHT = 48.0f;
}
