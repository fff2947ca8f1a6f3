// Stands in for Kotlin's (A, B, C) -> R function type; a composable with a scope is one of
// (scope, composer, changed flags).
package unnamed;

import kotlin.jvm.functions.Function3;

public interface TriFunction extends Function3 {
}
