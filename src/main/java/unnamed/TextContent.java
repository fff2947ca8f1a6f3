// Content that shows one plain text: a menu item's or a button's label.
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

/**
 * It implements both content shapes, so the same label can be passed where the caller supplies
 * only composer and flags, or a scope before them.
 */
public final class TextContent implements Function2, Function3 {
    public final String text;

    public TextContent(String text) {
        this.text = text;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        TextViews.text(text, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, (UiComposer) composerArg, 0, 0, 131070);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object flagsArg) {
        // The scope is ignored, so the label is drawn exactly as in the two-argument form.
        return invoke(composerArg, flagsArg);
    }
}
