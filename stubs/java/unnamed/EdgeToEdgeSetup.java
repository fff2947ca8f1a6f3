/*
 * Stands in for androidx.activity's enableEdgeToEdge body (kind 0): it asks each bar style whether
 * the UI is dark and hands both styles to the implementation for the activity's window.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

public final class EdgeToEdgeSetup implements Runnable {
    public final EdgeToEdgeImpl impl;
    public final SystemBarStyle statusBarStyle;
    public final SystemBarStyle navigationBarStyle;
    public final Activity activity;
    public final View view;
    public final byte kind;

    public EdgeToEdgeSetup(EdgeToEdgeImpl impl, SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle,
            Activity activity, View view, byte kind) {
        this.impl = impl;
        this.statusBarStyle = statusBarStyle;
        this.navigationBarStyle = navigationBarStyle;
        this.activity = activity;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                Resources resources = this.view.getResources();
                this.impl.setUp(this.statusBarStyle, this.navigationBarStyle, this.activity.getWindow(), this.view,
                        this.statusBarStyle.isDark(resources), this.navigationBarStyle.isDark(resources));
                return;
            default:
                throw new IllegalStateException("EdgeToEdgeSetup kind " + this.kind);
        }
    }
}
