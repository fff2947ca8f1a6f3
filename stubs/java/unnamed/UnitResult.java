// Stands in for kotlin.Unit as the result of the composable lambdas.
package unnamed;

public final class UnitResult {
    public static final UnitResult INSTANCE = new UnitResult();
}
