/*
 * Stands in for a three-argument function: a content lambda invoked as (scope, composer, flags).
 */
package unnamed;

public interface TriFunction {
    Object invoke(Object a, Object b, Object c);
}
