// Stands in for one Compose UI Modifier.Element; kind says what it carries.
package unnamed;

public class ModifierElement implements UiModifier {
    /** Size, padding, scroll and other layout-only elements. */
    public static final byte LAYOUT = 0;
    public static final byte TAG = 1;
    public static final byte CLICK = 2;
    public static final byte FOCUS = 3;
    public static final byte BACKGROUND = 4;

    public final byte kind;
    public final Object value;

    public ModifierElement(byte kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
