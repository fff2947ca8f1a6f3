// Stands in for Compose's State<T> under another name.
package unnamed;

public interface ObservableState extends ReadableValue {
}
