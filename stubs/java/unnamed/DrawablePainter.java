// Stands in for Accompanist's DrawablePainter: holds the drawable an image node shows.
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawablePainter {
    public final Drawable drawable;

    public DrawablePainter(Drawable drawable) {
        this.drawable = drawable;
    }
}
