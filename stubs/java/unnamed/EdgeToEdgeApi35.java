/*
 * Stands in for androidx.activity's edge-to-edge implementation for API 35 and up, where the window
 * ignores bar colours: contrast enforcement stays off for a bar whose style is transparent, and the
 * system's own contrast scrim stands in for a style's non-transparent scrim.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

public class EdgeToEdgeApi35 extends EdgeToEdgeImpl {
    @Override
    public void setUp(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view,
            boolean statusBarIsDark, boolean navigationBarIsDark) {
        super.setUp(statusBarStyle, navigationBarStyle, window, view, statusBarIsDark, navigationBarIsDark);
        window.setStatusBarContrastEnforced(Color.alpha(statusBarStyle.scrim(statusBarIsDark)) != 0);
        window.setNavigationBarContrastEnforced(Color.alpha(navigationBarStyle.scrim(navigationBarIsDark)) != 0);
    }
}
