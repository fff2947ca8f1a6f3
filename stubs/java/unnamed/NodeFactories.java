// Stands in for Compose UI's layout node constructor constant under another holder name.
package unnamed;

public final class NodeFactories {
    public static final NodeFactory CONSTRUCTOR = LayoutNodes.FACTORY;
}
