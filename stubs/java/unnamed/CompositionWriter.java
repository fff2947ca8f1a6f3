// Stands in for the Compose Composer under a third name; the class a host instantiates.
package unnamed;

import android.content.Context;

public class CompositionWriter extends ComposerHandle {
    public CompositionWriter(Context context) {
        super(context);
    }
}
