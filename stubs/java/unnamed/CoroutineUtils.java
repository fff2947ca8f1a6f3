// Stands in for Compose's mutableStateOf under another holder name.
package unnamed;

public final class CoroutineUtils {
    public static NotificationEntryState mutableStateOf(Object value) {
        return new NotificationEntryState(value);
    }
}
