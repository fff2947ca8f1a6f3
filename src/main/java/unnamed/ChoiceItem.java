// One capitalization choice of the category editor: the value stored in the category and its
// label.
package unnamed;

public final class ChoiceItem {
    public final String value;
    public final String label;

    public ChoiceItem(String value, String label) {
        this.value = value;
        this.label = label;
    }
}
