/*
 * Node that forwards each key event, wrapped in a KeyEventLambda, and each reset to its ancestors
 * found under SharedObjects.TRAVERSAL_KEY.
 */
package unnamed;

public final class PointerNode extends UiNode implements KeyInputHandler {
    public SharedLambda handler;

    @Override
    public final void onKeyEvent(KeyEventRef keyEvent) {
        NodeTraversal.visitAncestors(this, SharedObjects.TRAVERSAL_KEY, new KeyEventLambda(keyEvent, (byte) 0));
        // Fails fast when no handler has been set.
        this.handler.getClass();
    }

    @Override
    public final void onReset() {
        NodeTraversal.visitAncestors(this, SharedObjects.TRAVERSAL_KEY, new SharedLambda((byte) 29));
    }
}
