// Stands in for Compose UI's node constructor: makes the node a node group records.
package unnamed;

public final class NodeFactory {
    public final UiNode create() {
        return new UiNode("layout");
    }
}
