/*
 * Stands in for androidx.activity's hidden edge-to-edge view in the decor view: it marks the set-up
 * as done and runs it again when the configuration (and with it dark mode) changes.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

public final class EdgeToEdgeMarker extends View {
    public final EdgeToEdgeSetup setup;

    public EdgeToEdgeMarker(EdgeToEdgeSetup setup, Context context) {
        super(context);
        this.setup = setup;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.setup.run();
    }
}
