// Stands in for Compose's Arrangement.Vertical.
package unnamed;

public class VerticalArrangement extends ArrangementSpec {
    public VerticalArrangement(byte kind) {
        super(kind);
    }
}
