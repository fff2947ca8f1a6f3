// Stands in for Compose UI's node property setters (measure policy, locals, key hash, modifier):
// kind picks which property of the node being built receives the value.
package unnamed;

import kotlin.jvm.functions.Function0;

public class NodeSetter {
    public final byte kind;

    public NodeSetter(byte kind) {
        this.kind = kind;
    }

    public final void apply(UiNode node, Object value) {
        switch (kind) {
            case 0: {
                // Measure policy: a column or a row shows as such in the node tree.
                node.policy = value;
                node.kind = ((LayoutPolicy) value).name;
                return;
            }
            case 3: {
                UiModifier modifier = (UiModifier) value;
                node.modifier = modifier;
                java.util.List<ModifierElement> elements = LayoutModifier.elementsOf(modifier);
                for (int i = 0; i < elements.size(); i++) {
                    ModifierElement element = elements.get(i);
                    if (element.kind == ModifierElement.TAG) {
                        node.tag = (String) element.value;
                    } else if (element.kind == ModifierElement.CLICK) {
                        node.onClick = (Function0) element.value;
                    } else if (element.kind == ModifierElement.FOCUS) {
                        node.focus = (FocusHandle) element.value;
                    } else if (element.kind == ModifierElement.BACKGROUND) {
                        node.color = ((Long) element.value).longValue();
                    }
                }
                return;
            }
            default:
                // Locals and the key hash matter only to a real layout.
                return;
        }
    }
}
