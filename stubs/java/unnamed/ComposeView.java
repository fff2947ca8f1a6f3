// Stands in for Compose UI's ComposeView: an Android View hosting one composition. It draws
// nothing; it offers the host the recorded node tree as text, and clicks, toggles and typing into a
// node found by test tag or by text.
package unnamed;

import android.content.Context;
import android.view.View;

public final class ComposeView extends View {
    public final CompositionWriter composer;

    public ComposeView(Context context) {
        super(context);
        this.composer = new CompositionWriter(context);
    }

    /** The composition has no parent composition to join (MainActivity passes null). */
    public final void setParentCompositionContext(Object parent) {
    }

    /** Composes content now; a later state write recomposes it on the main looper. */
    public final void setContent(ComposableLambda content) {
        composer.setContent(content);
    }

    /** The node tree, one node a line, children indented. */
    public final String dump() {
        StringBuilder out = new StringBuilder();
        composer.root.dump(out, 0);
        return out.toString();
    }

    /** The node whose test tag is key, else the first whose own text is key. */
    public final UiNode find(String key) {
        UiNode node = composer.root.find(key, true);
        if (node == null) {
            node = composer.root.find(key, false);
        }
        if (node == null) {
            throw new IllegalArgumentException("No node with tag or text: " + key + "\n" + dump());
        }
        return node;
    }

    /** Clicks the node found by key or the nearest clickable node around it. */
    public final void click(String key) {
        for (UiNode node = find(key); node != null; node = node.parent) {
            if (node.onClick != null) {
                checkEnabled(node);
                node.onClick.invoke();
                return;
            }
            if (node.expanded != null && node.onToggle != null) {
                node.onToggle.invoke(Boolean.valueOf(!node.expanded.booleanValue()));
                return;
            }
        }
        throw new IllegalStateException("Nothing clickable at " + key);
    }

    /** Flips the switch found by key, or the nearest one around it (a label's switch in its row). */
    public final void toggle(String key) {
        UiNode node = around(find(key), false);
        if (node == null) {
            throw new IllegalStateException("No switch at " + key);
        }
        checkEnabled(node);
        node.onToggle.invoke(Boolean.valueOf(!node.checked.booleanValue()));
    }

    /** Replaces the text of the field found by key or around it, through the field's input rule. */
    public final void type(String key, String text) {
        UiNode node = around(find(key), true);
        if (node == null) {
            throw new IllegalStateException("No text field at " + key);
        }
        checkEnabled(node);
        node.field.setText(node.inputRule.transform(node.field.getText(), text));
    }

    /** The first switch (or field) in the subtree of start, else of its parent, and so on up. */
    private static UiNode around(UiNode start, boolean field) {
        for (UiNode node = start; node != null; node = node.parent) {
            UiNode found = within(node, field);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static UiNode within(UiNode node, boolean field) {
        if (field ? node.field != null : node.checked != null && node.onToggle != null) {
            return node;
        }
        for (int i = 0; i < node.children.size(); i++) {
            UiNode found = within(node.children.get(i), field);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void checkEnabled(UiNode node) {
        if (!node.enabled) {
            throw new IllegalStateException("Node is disabled: " + node.kind + " " + node.tag);
        }
    }
}
