/*
 * Stands in for androidx.activity's EdgeToEdge file-level state: the default navigation-bar scrims
 * (taken from androidx.activity.EdgeToEdge) and the implementation chosen once per process.
 */
package unnamed;

import androidx.activity.EdgeToEdge;

public final class EdgeToEdgeDefaults {
    public static final int defaultScrimLight = EdgeToEdge.getDefaultLightScrim();
    public static final int defaultScrimDark = EdgeToEdge.getDefaultDarkScrim();
    public static EdgeToEdgeImpl implementation;
}
