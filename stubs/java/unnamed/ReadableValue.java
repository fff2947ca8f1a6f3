// Stands in for Compose's State<T>.
package unnamed;

public interface ReadableValue {
    Object getValue();
}
