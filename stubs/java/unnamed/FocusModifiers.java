// Stands in for Compose's focusRequester modifier: records the handle on the node.
package unnamed;

public final class FocusModifiers {
    public static LayoutModifier withFocus(UiModifier modifier, FocusHandle handle) {
        return LayoutModifier.with(modifier, ModifierElement.FOCUS, handle);
    }
}
