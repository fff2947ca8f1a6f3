// Stands in for Compose's LazyListScope: collects the items of a lazy list; each item is a keyed
// content invoked as (item scope, composer, flags).
package unnamed;

import java.util.ArrayList;

public final class LazyItems {
    final ArrayList<Object> keys = new ArrayList<Object>();
    final ArrayList<TriFunction> contents = new ArrayList<TriFunction>();

    public final void item(Object key, TriFunction content) {
        keys.add(key);
        contents.add(content);
    }
}
