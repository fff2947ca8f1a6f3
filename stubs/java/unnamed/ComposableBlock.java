// Stands in for Compose's ComposableLambda interface: content invoked as (composer, flags) or
// (scope, composer, flags).
package unnamed;

public interface ComposableBlock extends PairFunction, TriFunction {
}
