// Stands in for Compose's LazyListScope: collects the items of a lazy list; each item is a keyed
// content invoked as (item scope, composer, flags).
package unnamed;

import java.util.ArrayList;
import kotlin.jvm.functions.Function3;

public final class LazyItems {
    final ArrayList<Object> keys = new ArrayList<Object>();
    final ArrayList<Function3> contents = new ArrayList<Function3>();

    public final void item(Object key, Function3 content) {
        keys.add(key);
        contents.add(content);
    }
}
