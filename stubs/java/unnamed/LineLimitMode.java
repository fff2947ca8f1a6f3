// Stands in for Compose's TextFieldLineLimits; kept as a value.
package unnamed;

public final class LineLimitMode {
    public static final LineLimitMode SINGLE_LINE = new LineLimitMode(1);

    public final int maxLines;

    public LineLimitMode(int maxLines) {
        this.maxLines = maxLines;
    }
}
