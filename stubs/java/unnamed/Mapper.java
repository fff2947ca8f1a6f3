/*
 * Stands in for Kotlin's one-argument function type, (T) -> R, under the name MappingFunction
 * implements.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface Mapper extends Function1 {
}
