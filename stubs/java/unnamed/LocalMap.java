// Stands in for Compose's PersistentCompositionLocalMap. Nothing in the app provides a local, so
// every key reads its default and the map holds nothing.
package unnamed;

public class LocalMap {
}
