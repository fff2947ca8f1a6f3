/*
 * Stands in for androidx.activity's default dark-mode test of SystemBarStyle.auto: a function from
 * Resources to Boolean (kind 13) that says whether the UI is in night mode.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

import kotlin.jvm.functions.Function1;

public final class DarkDetector implements Function1<Resources, Boolean> {
    public final byte kind;

    public DarkDetector(byte kind) {
        this.kind = kind;
    }

    @Override
    public Boolean invoke(Resources resources) {
        switch (this.kind) {
            case 13:
                return Boolean.valueOf((resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                        == Configuration.UI_MODE_NIGHT_YES);
            default:
                throw new IllegalStateException("DarkDetector kind " + this.kind);
        }
    }
}
