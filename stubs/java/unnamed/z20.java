/*
 * Stands in for a shape value (obfuscated z20); g is the shared shape ThemeDefaults builds from.
 */
package unnamed;

public final class z20 {
    public static final z20 g = new z20();
}
