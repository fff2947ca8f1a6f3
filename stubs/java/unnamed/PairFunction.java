// Stands in for Kotlin's (A, B) -> R function type; a composable without a scope is one of
// (composer, changed flags).
package unnamed;

import kotlin.jvm.functions.Function2;

public interface PairFunction extends Function2 {
}
