/*
 * Holds one Delegate in a public final field so it can be passed as a DelegateContract.
 */
package unnamed;

public final class DelegateWrapper implements DelegateContract {
    public final Delegate delegate;

    public DelegateWrapper(Delegate delegate) {
        this.delegate = delegate;
    }
}
