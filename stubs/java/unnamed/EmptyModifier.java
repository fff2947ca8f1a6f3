// Stands in for Compose's empty Modifier companion.
package unnamed;

public class EmptyModifier implements UiModifier {
    public static final EmptyModifier INSTANCE = new EmptyModifier();
}
