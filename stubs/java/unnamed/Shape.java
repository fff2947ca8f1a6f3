/*
 * Stands in for a shape value: CARD is the shared shape ThemeDefaults builds from.
 */
package unnamed;

public final class Shape {
    public static final Shape CARD = new Shape();
}
