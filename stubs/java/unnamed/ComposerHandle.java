// Stands in for the Compose Composer under another name; the composer class chain lets one object
// pass every cast (UiComposer <- ComposerHandle <- CompositionWriter).
package unnamed;

import android.content.Context;

public class ComposerHandle extends UiComposer {
    public ComposerHandle(Context context) {
        super(context);
    }
}
