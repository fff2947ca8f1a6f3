// Stands in for Compose's MaxLengthFilter: an edit that makes the text longer than max is undone.
package unnamed;

public final class MaxLengthFilter extends BaseInputRule {
    public final int max;

    public MaxLengthFilter(int max) {
        this.max = max;
    }

    @Override
    public String transform(String old, String proposed) {
        return proposed.length() > max ? old : proposed;
    }
}
