/*
 * Stands in for a Compose callback made from the state owner it reports to.
 */
package unnamed;

public final class LoadCallback {
    public final StateOwner owner;

    private LoadCallback(StateOwner owner) {
        this.owner = owner;
    }

    public static LoadCallback from(StateOwner owner) {
        return new LoadCallback(owner);
    }
}
