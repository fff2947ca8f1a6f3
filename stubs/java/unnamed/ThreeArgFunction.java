// Stands in for Kotlin's (A, B, C) -> R function type under another name.
package unnamed;

public interface ThreeArgFunction extends TriFunction {
}
