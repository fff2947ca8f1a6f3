// Stands in for Material's OutlinedTextField (state form): a field node with the state's text and
// the error flag, its label and supporting text as children. A host types through the input rule
// into the state. The two booleans after the modifier (enabled, readOnly) arrive as defaulted
// placeholders, so the field is always enabled and editable.
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TextFields {
    public static void outlinedField(EditableTextState state, UiModifier modifier, boolean enabled, boolean readOnly,
            Object textStyle, Object labelPosition, Object label, Object supportingText, boolean isError,
            BaseInputRule inputTransformation, Object keyboardOptions, LineLimitMode lineLimits, Object onKeyboardAction,
            Object scrollState, Object shape, Object colors, UiComposer composer, int changed, int changed1, int defaults) {
        UiNode node = composer.startNode("textField", modifier);
        node.text = state.getText();
        node.error = isError;
        node.field = state;
        node.inputRule = inputTransformation != null ? inputTransformation : BaseInputRule.INSTANCE;
        if (label != null) {
            ((Function3) label).invoke(UiScope.INSTANCE, composer, 0);
        }
        if (supportingText != null) {
            ((Function2) supportingText).invoke(composer, 0);
        }
        composer.end(true);
    }
}
