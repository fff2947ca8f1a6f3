/*
 * Stands in for the interface that DelegateWrapper implements; no member of it is called.
 */
package unnamed;

public interface DelegateContract {
}
