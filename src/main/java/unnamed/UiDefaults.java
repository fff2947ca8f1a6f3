// A shared holder: the category name field's label content (app code) and Compose's testTag
// modifier and default row/column arrangements.
package unnamed;

public final class UiDefaults {
    public static final ComposableLambda fieldLabel = new ComposableLambda(-1027372475, false, new ScreenContentLambda((byte) 8));
    public static final VerticalArrangement columnArrangement = new VerticalArrangement((byte) 0);
    public static final ArrangementSpec rowArrangement = Arrangements.START;

    public static LayoutModifier testTag(UiModifier modifier, String tag) {
        return LayoutDefaults.testTag(modifier, tag);
    }
}
