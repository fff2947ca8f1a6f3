/*
 * Stands in for the standard library's listOf(...) under the names the open delegate calls.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListFactory {
    public static List ofAll(Object[] items) {
        return CollectionsKt.listOf(items);
    }

    public static List ofOne(Object item) {
        return CollectionsKt.listOf(item);
    }
}
