/*
 * Adds a layout-direction getter and a boolean isRtl query to DensityScope.
 */
package unnamed;

public interface LayoutDirectionScope extends DensityScope
{
    LayoutDir getLayoutDirection();
    
    boolean isRtl();
}
