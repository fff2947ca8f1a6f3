/*
 * Stands in for a one-argument function (obfuscated h71), the element transform of
 * StringJoinKt.joinToString.
 */
package unnamed;

public interface h71 {
    Object k(Object obj);
}
