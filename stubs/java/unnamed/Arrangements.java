// Stands in for Compose's Arrangement constants.
package unnamed;

public final class Arrangements {
    public static final ArrangementSpec START = new ArrangementSpec((byte) 0);
    public static final ArrangementSpec SPACE_BETWEEN = new ArrangementSpec((byte) 1);
}
