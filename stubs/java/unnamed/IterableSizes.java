/*
 * Stands in for the Kotlin standard library's collectionSizeOrDefault under the name the lambdas
 * call.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

public final class IterableSizes {
    public static int sizeOrDefault(Iterable items, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }
}
