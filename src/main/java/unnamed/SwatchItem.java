// One colour swatch for ScreenContentLambda kind 0: the fill colour (ARGB).
package unnamed;

public final class SwatchItem {
    public final long fill;

    public SwatchItem(long fill) {
        this.fill = fill;
    }
}
