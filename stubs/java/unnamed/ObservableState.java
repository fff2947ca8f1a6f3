// Stands in for Compose's State<T>.
package unnamed;

public interface ObservableState {
    Object getValue();
}
