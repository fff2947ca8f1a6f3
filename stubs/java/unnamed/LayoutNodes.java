// Stands in for Compose UI's layout node constructor constant, under both of its names.
package unnamed;

public final class LayoutNodes {
    public static final NodeFactory FACTORY = new NodeFactory();
    public static final NodeFactory CONSTRUCTOR = FACTORY;
}
