// Facade for androidx.lifecycle.ViewTreeViewModelStoreOwner.get: the owner tagged on the view or
// the nearest parent, or null.
package unnamed;

import android.view.View;

public final class ViewTreeViewModelStoreOwner {
    public static Object get(View view) {
        return androidx.lifecycle.ViewTreeViewModelStoreOwner.get(view);
    }
}
