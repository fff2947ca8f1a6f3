// Stands in for the Compose UI's layout node: what one emitted node records (kind, text, test tag,
// state flags and the callbacks a host may fire), with its children. Nothing is measured or drawn.
package unnamed;

import java.util.ArrayList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class UiNode {
    public String kind;
    public UiNode parent;
    public final ArrayList<UiNode> children = new ArrayList<UiNode>();
    public String text;
    public String tag;
    /** Switch state; null for nodes that are no switch. */
    public Boolean checked;
    /** Dropdown state; null for nodes that are no dropdown. */
    public Boolean expanded;
    public boolean enabled = true;
    public boolean error;
    /** 0 when no colour was given. */
    public long color;
    public Object policy;
    public UiModifier modifier;
    public FocusHandle focus;
    public Function0 onClick;
    /** Takes the new Boolean of a switch or a dropdown. */
    public Function1 onToggle;
    /** The text state a host types into, and the rule the typed text goes through. */
    public EditableTextState field;
    public BaseInputRule inputRule;

    public UiNode(String kind) {
        this.kind = kind;
    }

    /** Clears what the setters of the next pass set again. */
    final void reset() {
        text = null;
        tag = null;
        checked = null;
        expanded = null;
        enabled = true;
        error = false;
        color = 0L;
        policy = null;
        modifier = null;
        focus = null;
        onClick = null;
        onToggle = null;
        field = null;
        inputRule = null;
    }

    /** One line per node, children indented by two spaces. */
    public final void dump(StringBuilder out, int depth) {
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
        out.append(kind);
        if (tag != null) {
            out.append(" #").append(tag);
        }
        if (text != null) {
            out.append(" \"").append(text).append('"');
        }
        if (checked != null) {
            out.append(checked.booleanValue() ? " [on]" : " [off]");
        }
        if (expanded != null) {
            out.append(expanded.booleanValue() ? " [expanded]" : " [collapsed]");
        }
        if (!enabled) {
            out.append(" [disabled]");
        }
        if (error) {
            out.append(" [error]");
        }
        if (onClick != null) {
            out.append(" [clickable]");
        }
        out.append('\n');
        for (int i = 0; i < children.size(); i++) {
            children.get(i).dump(out, depth + 1);
        }
    }

    /** The first node in this subtree, depth first, whose tag (byTag) or own text equals key. */
    public final UiNode find(String key, boolean byTag) {
        if (key.equals(byTag ? tag : text)) {
            return this;
        }
        for (int i = 0; i < children.size(); i++) {
            UiNode found = children.get(i).find(key, byTag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
