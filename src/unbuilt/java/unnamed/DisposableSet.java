/*
 * Observer whose disposal walks the holders vector: for each holder, the observer is first removed
 * from the shared observers set and then disposed. Start and stop do nothing.
 */
package unnamed;

import java.util.Set;

public final class DisposableSet implements ScopeObserver {
    public final Set observers;
    public final ObjectVector holders;

    public DisposableSet(Set set) {
        this.observers = set;
        this.holders = new ObjectVector(0, new ObserverHolder[16]);
    }

    @Override
    public final void onDispose() {
        ObjectVector vector = this.holders;
        Object[] content = vector.content;
        // The size is read once before the loop, so holders added during disposal are not visited.
        int size = vector.size;
        for (int i = 0; i < size; i++) {
            ScopeObserver observer = ((ObserverHolder) content[i]).observer;
            this.observers.remove(observer);
            observer.onDispose();
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }
}
