// Stands in for Compose's FocusRequester; a node records it, nothing takes focus here.
package unnamed;

public final class FocusHandle {
}
