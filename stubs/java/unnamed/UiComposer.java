// Stands in for the Compose runtime's Composer: runs a composition, keeps remember slots and keyed
// groups between passes, and records the emitted nodes as a UiNode tree. No drawing, no layout.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import kotlin.jvm.functions.Function2;

public class UiComposer implements Runnable, LocalReader {
    /** The composer running on this thread now; state reads register with it. */
    static UiComposer current;

    /** True when the group or node just started is new at this position. */
    public boolean inserting;
    /** A hash of the group path to the current position; stable across passes. */
    public long compoundKeyHash;

    /** Resolves string resources for the content. */
    public final Context context;
    /** The root of the recorded node tree. */
    public final UiNode root = new UiNode("root");
    final LocalMap locals = new LocalMap();
    final Group rootGroup = new Group(0, false);
    final ArrayList<Group> groups = new ArrayList<Group>();
    final ArrayList<UiNode> nodes = new ArrayList<UiNode>();
    Function2 content;
    boolean scheduled;
    boolean composing;
    Group slotGroup;
    int slotIndex;

    public UiComposer(Context context) {
        this.context = context;
    }

    /** One group in the slot table: its entries are remembered values and child groups, in order. */
    static final class Group {
        final int key;
        final boolean isNode;
        final ArrayList<Object> entries = new ArrayList<Object>();
        UiNode node;
        int cursor;
        long hash;

        Group(int key, boolean isNode) {
            this.key = key;
            this.isNode = isNode;
        }
    }

    /** Sets the content and composes it now. */
    public final void setContent(Function2 content) {
        this.content = content;
        compose();
    }

    /** Runs the whole content from the root, reusing the slots and nodes of the previous pass. */
    public final void compose() {
        synchronized (this) {
            scheduled = false;
        }
        if (content == null) {
            return;
        }
        UiComposer previous = current;
        current = this;
        composing = true;
        groups.clear();
        nodes.clear();
        rootGroup.cursor = 0;
        groups.add(rootGroup);
        root.children.clear();
        nodes.add(root);
        compoundKeyHash = 0L;
        try {
            content.invoke(this, 0);
            // Whatever the pass did not reach was removed from the composition.
            trim(rootGroup);
        } finally {
            composing = false;
            current = previous;
        }
    }

    /** Asks for a new pass on the main looper; several writes before it runs share one pass. */
    final void invalidate() {
        synchronized (this) {
            if (scheduled) {
                return;
            }
            scheduled = true;
        }
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public final void run() {
        compose();
    }

    private Group top() {
        return groups.get(groups.size() - 1);
    }

    private static void trim(Group group) {
        ArrayList<Object> entries = group.entries;
        while (entries.size() > group.cursor) {
            entries.remove(entries.size() - 1);
        }
    }

    private void startGroup(int key, boolean isNode) {
        Group parent = top();
        int index = parent.cursor;
        Object entry = index < parent.entries.size() ? parent.entries.get(index) : null;
        Group group;
        if (entry instanceof Group && ((Group) entry).key == key && ((Group) entry).isNode == isNode) {
            group = (Group) entry;
            inserting = false;
        } else {
            group = new Group(key, isNode);
            // A group with another key at this position belongs to another branch: drop it with its
            // slots and nodes.
            if (entry instanceof Group) {
                parent.entries.set(index, group);
            } else {
                parent.entries.add(index, group);
            }
            inserting = true;
        }
        parent.cursor = index + 1;
        group.cursor = 0;
        group.hash = (parent.hash * 31L + key) * 31L + index;
        compoundKeyHash = group.hash;
        groups.add(group);
    }

    /** Opens a keyed group; a key other than last pass's at this position replaces the old group. */
    public final void startReplaceGroup(int key) {
        startGroup(key, false);
    }

    /** Opens the group of a node; createNode or useNode follows. */
    public final void startReusableNode() {
        startGroup(125, true);
    }

    /** Creates the node of a new node group and makes it the parent of what follows. */
    public final void createNode(NodeFactory factory) {
        Group group = top();
        group.node = factory.create();
        attach(group.node);
    }

    /** Takes last pass's node at this position and makes it the parent of what follows. */
    public final void useNode() {
        Group group = top();
        group.node.reset();
        attach(group.node);
    }

    private void attach(UiNode node) {
        UiNode parent = nodes.get(nodes.size() - 1);
        node.parent = parent;
        node.children.clear();
        parent.children.add(node);
        nodes.add(node);
    }

    /** The node being built now. */
    public final UiNode currentNode() {
        return nodes.get(nodes.size() - 1);
    }

    /** Closes a node (true) or a replace group (false). */
    public final void end(boolean isNode) {
        Group group = groups.remove(groups.size() - 1);
        trim(group);
        if (isNode) {
            nodes.remove(nodes.size() - 1);
        }
        compoundKeyHash = top().hash;
    }

    public final void endGroup(boolean isNode) {
        end(isNode);
    }

    /** Keeps the rest of the current group as the previous pass left it, nodes included. */
    public final void skipToGroupEnd() {
        Group group = top();
        UiNode parent = nodes.get(nodes.size() - 1);
        for (int i = group.cursor; i < group.entries.size(); i++) {
            keepNodes(group.entries.get(i), parent);
        }
        group.cursor = group.entries.size();
    }

    private static void keepNodes(Object entry, UiNode parent) {
        if (!(entry instanceof Group)) {
            return;
        }
        Group group = (Group) entry;
        if (group.isNode && group.node != null) {
            group.node.parent = parent;
            parent.children.add(group.node);
            return;
        }
        for (int i = 0; i < group.entries.size(); i++) {
            keepNodes(group.entries.get(i), parent);
        }
    }

    /** Returns the next remembered value, or ComposerDefaults.EMPTY at a new position. */
    public final Object rememberedValue() {
        Group group = top();
        int index = group.cursor;
        Object value;
        if (index < group.entries.size() && !(group.entries.get(index) instanceof Group)) {
            value = group.entries.get(index);
        } else {
            value = ComposerDefaults.EMPTY;
            group.entries.add(index, value);
        }
        group.cursor = index + 1;
        slotGroup = group;
        slotIndex = index;
        return value;
    }

    /** Stores a value into the slot that rememberedValue just read. */
    public final void updateRememberedValue(Object value) {
        slotGroup.entries.set(slotIndex, value);
    }

    /** Compares value with the next slot by equals and stores it; true if new or different. */
    public final boolean changed(Object value) {
        Object old = rememberedValue();
        if (old == ComposerDefaults.EMPTY || (old == null ? value != null : !old.equals(value))) {
            updateRememberedValue(value);
            return true;
        }
        return false;
    }

    /** Like changed, compared by identity. */
    public final boolean changedInstance(Object value) {
        Object old = rememberedValue();
        if (old == ComposerDefaults.EMPTY || old != value) {
            updateRememberedValue(value);
            return true;
        }
        return false;
    }

    /** Flags 0 from the callers always run the body; this stand-in never skips on its own. */
    public final boolean shouldExecute(int force, boolean changed) {
        return force != 0 || changed;
    }

    public final LocalMap currentLocals() {
        return locals;
    }

    /** The value in force for key: nothing provides locals, so its default or derived value. */
    public final Object consume(LocalKey key) {
        return key.valueIn(this);
    }

    /** Opens a node of the given kind with the modifier's tag, click and focus; end(true) closes it. */
    public final UiNode startNode(String kind, UiModifier modifier) {
        startReusableNode();
        if (inserting) {
            createNode(LayoutNodes.CONSTRUCTOR);
        } else {
            useNode();
        }
        UiNode node = currentNode();
        node.kind = kind;
        NodeConstants.SET_MODIFIER.apply(node, modifier);
        return node;
    }
}
