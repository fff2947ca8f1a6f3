// Stands in for Compose UI's node companion object, which the callers only touch.
package unnamed;

public final class NodeCompanion {
    public static final NodeCompanion INSTANCE = new NodeCompanion();
}
