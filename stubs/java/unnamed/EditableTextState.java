// Stands in for Compose's TextFieldState: the text of a field, held in a state so that a change
// recomposes what read it.
package unnamed;

public final class EditableTextState {
    private final MutableValue text;

    public EditableTextState(String initial) {
        this.text = new MutableValue(initial);
    }

    public final String getText() {
        return (String) text.getValue();
    }

    public final void setText(String value) {
        text.setValue(value);
    }
}
