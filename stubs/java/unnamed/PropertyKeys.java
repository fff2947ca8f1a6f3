/*
 * Stands in for Compose's semantics property keys that mark a node.
 */
package unnamed;

public final class PropertyKeys {
    public static final Object flagProperty = "flag";
    public static final Object alternateFlagProperty = "alternateFlag";
    public static final Object valueProperty = "value";
}
