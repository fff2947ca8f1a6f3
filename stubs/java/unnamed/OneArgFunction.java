// Stands in for Kotlin's (T) -> R function type under another name.
package unnamed;

public interface OneArgFunction extends ValueCallback {
}
