// Stands in for Compose's MutableState (structural equality): a read during a composition
// subscribes that composition, and a write of a different value recomposes it on the main looper.
package unnamed;

import java.util.ArrayList;

public class MutableValue implements ObservableState {
    private volatile Object value;
    private final ArrayList<UiComposer> readers = new ArrayList<UiComposer>();

    public MutableValue(Object value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        UiComposer composer = UiComposer.current;
        if (composer != null) {
            synchronized (readers) {
                if (!readers.contains(composer)) {
                    readers.add(composer);
                }
            }
        }
        return value;
    }

    public final void setValue(Object value) {
        Object old = this.value;
        this.value = value;
        if (old == null ? value == null : old.equals(value)) {
            return;
        }
        UiComposer[] toNotify;
        synchronized (readers) {
            toNotify = readers.toArray(new UiComposer[0]);
        }
        for (int i = 0; i < toNotify.length; i++) {
            toNotify[i].invalidate();
        }
    }
}
