/*
 * Stands in for the type androidx's edge-to-edge marker view is tagged with; MainActivity looks for
 * it among the decor view's children so that the marker is added once.
 */
package unnamed;

public interface EdgeToEdgeTag {
}
