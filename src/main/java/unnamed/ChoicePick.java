// Click on a capitalization choice: stores its value and closes the menu.
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Stores the picked capitalization value into the caller's shared choice state, then closes the
 * menu.
 */
public final class ChoicePick implements Function0 {
    public final MutableValue choiceState;
    public final MutableValue expandedState;
    public final String value;

    public ChoicePick(MutableValue choiceState, MutableValue expandedState, String value) {
        this.choiceState = choiceState;
        this.expandedState = expandedState;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        choiceState.setValue(value);
        // Setting the expanded state to false closes the dropdown once a value is chosen, so each
        // pick also dismisses the menu.
        expandedState.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
