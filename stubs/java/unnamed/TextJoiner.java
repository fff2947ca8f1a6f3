/*
 * Stands in for Kotlin's string concatenation of several parts.
 */
package unnamed;

public final class TextJoiner {
    public static String join(String... parts) {
        return String.join("", parts);
    }
}
