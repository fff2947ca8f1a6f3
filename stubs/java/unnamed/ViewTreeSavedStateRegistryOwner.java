// Facade for androidx.savedstate.ViewTreeSavedStateRegistryOwner.get: the owner tagged on the view
// or the nearest parent, or null.
package unnamed;

import android.view.View;

public final class ViewTreeSavedStateRegistryOwner {
    public static Object get(View view) {
        return androidx.savedstate.ViewTreeSavedStateRegistryOwner.get(view);
    }
}
