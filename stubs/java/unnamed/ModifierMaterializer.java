// Stands in for Compose's materializeModifier: composed modifiers need no expanding here.
package unnamed;

public final class ModifierMaterializer {
    public static LayoutModifier materialize(UiComposer composer, UiModifier modifier) {
        return modifier instanceof LayoutModifier ? (LayoutModifier) modifier : LayoutModifier.join(modifier, null);
    }
}
