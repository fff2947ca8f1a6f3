// Stands in for Compose UI's layout node constructor constant.
package unnamed;

public final class LayoutNodes {
    public static final NodeFactory CONSTRUCTOR = new NodeFactory();
}
