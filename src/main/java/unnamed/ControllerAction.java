// The history screen's include-deleted switch (kind 27): hands the new Boolean to the controller.
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ControllerAction implements Function1 {
    public final HistoryController controller;
    public final byte kind;

    public ControllerAction(HistoryController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        controller.setIncludeDeleted(((Boolean) value).booleanValue());
        return Unit.INSTANCE;
    }
}
