/*
 * Stands in for the delegate type that DelegateWrapper holds; no member of it is called.
 */
package unnamed;

public interface Delegate {
}
