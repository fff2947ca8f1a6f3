// Stands in for Compose's ComposableLambda interface: content invoked as (composer, flags) or
// (scope, composer, flags).
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public interface ComposableBlock extends Function2, Function3 {
}
