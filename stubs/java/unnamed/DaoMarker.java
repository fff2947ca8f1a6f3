/*
 * Stands in for the standard library's empty list that Room's generated code puts in its
 * converter map (kotlin.collections.emptyList()).
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DaoMarker {
    public static final List EMPTY = CollectionsKt.emptyList();
}
