// Stands in for Kotlin's (A, B) -> R function type under another name.
package unnamed;

public interface TwoArgFunction extends PairFunction {
}
