/*
 * Element that creates and updates PrefetchStateNode instances carrying one PrefetchTracker.
 * create builds a node holding the tracker, update writes the tracker into an existing node, and
 * equality and hashing depend only on the tracker.
 */
package unnamed;

final class PrefetchStateModifierElement extends NodeElement {
    public final PrefetchTracker prefetchState;

    public PrefetchStateModifierElement(PrefetchTracker prefetchState) {
        this.prefetchState = prefetchState;
    }

    @Override
    public final UiNode create() {
        PrefetchStateNode node = new PrefetchStateNode();
        node.prefetchState = this.prefetchState;
        return node;
    }

    @Override
    public final void update(UiNode node) {
        ((PrefetchStateNode) node).prefetchState = this.prefetchState;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PrefetchStateModifierElement)) {
            return false;
        }
        PrefetchStateModifierElement prefetchStateModifierElement = (PrefetchStateModifierElement) obj;
        if (EqualityUtil.areEqual(this.prefetchState, prefetchStateModifierElement.prefetchState)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return this.prefetchState.hashCode();
    }

    public final String toString() {
        // The text form uses the name TraversablePrefetchStateModifierElement, not the class name.
        return "TraversablePrefetchStateModifierElement(prefetchState=" + this.prefetchState + ')';
    }
}
