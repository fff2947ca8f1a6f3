/*
 * Stands in for kotlin.Unit as the result of functions run only for their effect.
 */
package unnamed;

public final class UnitValue {
    public static final Object INSTANCE = kotlin.Unit.INSTANCE;
}
