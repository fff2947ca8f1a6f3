/*
 * Stands in for androidx.activity.SystemBarStyle in its "auto" form: a scrim colour for light mode,
 * one for dark mode, and the test that tells which mode the UI is in.
 */
package unnamed;

import android.content.res.Resources;

public final class SystemBarStyle {
    public final int lightScrim;
    public final int darkScrim;
    public final DarkDetector detectDarkMode;

    public SystemBarStyle(int lightScrim, int darkScrim, DarkDetector detectDarkMode) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
        this.detectDarkMode = detectDarkMode;
    }

    public boolean isDark(Resources resources) {
        return this.detectDarkMode.invoke(resources).booleanValue();
    }

    public int scrim(boolean dark) {
        return dark ? this.darkScrim : this.lightScrim;
    }
}
