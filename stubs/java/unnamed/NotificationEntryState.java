// Stands in for Compose's SnapshotMutableStateImpl, the concrete class mutableStateOf returns.
package unnamed;

public final class NotificationEntryState extends MutableValue {
    public NotificationEntryState(Object value) {
        super(value);
    }
}
