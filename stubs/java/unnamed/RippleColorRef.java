/*
 * Stands in for the ripple colour that ProjectedRippleDrawable caches.
 */
package unnamed;

public final class RippleColorRef {
}
