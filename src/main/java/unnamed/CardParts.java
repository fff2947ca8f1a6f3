// A shared holder: the About screen's two card contents (resources and links, attributions)
// and Material's CardDefaults.cardColors, whose value is the container colour.
package unnamed;

public final class CardParts {
    public static final ComposableLambda INFO_CONTENT = new ComposableLambda(1606327011, false, new ScreenContentLambda((byte) 2));
    public static final ComposableLambda DETAILS_CONTENT = new ComposableLambda(-1260938732, false, new ScreenContentLambda((byte) 3));

    public static Long colors(long containerColor, UiComposer composer) {
        return Long.valueOf(containerColor);
    }
}
