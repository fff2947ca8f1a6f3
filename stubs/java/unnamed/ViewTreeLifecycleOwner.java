// Facade for androidx.lifecycle.ViewTreeLifecycleOwner.get: the owner tagged on the view or the
// nearest parent, or null.
package unnamed;

import android.view.View;

public final class ViewTreeLifecycleOwner {
    public static Object get(View view) {
        return androidx.lifecycle.ViewTreeLifecycleOwner.get(view);
    }
}
