// Stands in for a shared holder of Compose UI constants: the content view's layout params,
// the top arrangement, and the testTag modifier.
package unnamed;

import android.view.ViewGroup;

public final class LayoutDefaults {
    public static final ViewGroup.LayoutParams MATCH_PARENT_PARAMS = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    public static final ArrangementSpec TOP_ARRANGEMENT = new VerticalArrangement((byte) 0);

    public static LayoutModifier testTag(UiModifier modifier, String tag) {
        return LayoutModifier.with(modifier, ModifierElement.TAG, tag);
    }
}
