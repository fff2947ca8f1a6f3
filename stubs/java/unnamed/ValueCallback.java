// Stands in for Kotlin's (T) -> R function type.
package unnamed;

import kotlin.jvm.functions.Function1;

public interface ValueCallback extends Function1 {
}
