// Stands in for Compose UI's Modifier: a chain of elements; the stand-in keeps the ones a host
// needs (test tag, click, focus, background) and ignores sizes and paddings.
package unnamed;

public interface UiModifier {
    default UiModifier chain(UiModifier other) {
        return LayoutModifier.join(this, other);
    }
}
