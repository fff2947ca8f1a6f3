// Stands in for the Compose Composer under a second name; the class a host instantiates.
package unnamed;

import android.content.Context;

public class CompositionWriter extends UiComposer {
    public CompositionWriter(Context context) {
        super(context);
    }
}
