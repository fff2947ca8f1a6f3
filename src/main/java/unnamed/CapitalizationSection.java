// The category editor's capitalization dropdown. Kind 0 is the box content: an anchor showing the
// current choice and the menu; kind 1 is the menu content: one item per choice.
package unnamed;

import kotlin.jvm.functions.Function3;
import kotlin.Unit;

/**
 * One class serves both levels of the dropdown. Kind 0 builds a kind 1 instance that shares its
 * two states and choices, so a pick in the menu changes the same choice and expanded state that
 * the anchor reads.
 */
public final class CapitalizationSection implements Function3 {
    public final MutableValue choiceState;
    public final MutableValue expandedState;
    public final ChoiceItem[] choices;
    public final byte kind;

    /**
     * The three-argument form always builds the box content (kind 0).
     */
    public CapitalizationSection(MutableValue choiceState, MutableValue expandedState, ChoiceItem[] choices) {
        this(choiceState, expandedState, choices, (byte) 0);
    }

    public CapitalizationSection(MutableValue choiceState, MutableValue expandedState, ChoiceItem[] choices, byte kind) {
        this.choiceState = choiceState;
        this.expandedState = expandedState;
        this.choices = choices;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object flagsArg) {
        UiComposer composer = (UiComposer) composerArg;
        switch (kind) {
            case 0: {
                // Reading the state here makes the anchor recompose when the choice changes.
                Object current = choiceState.getValue();
                String label = null;
                // The loop never stops early, so when values repeat, the last match's label wins.
                // If no value equals the current choice, the label stays null.
                for (int i = 0; i < choices.length; i++) {
                    if (choices[i].value.equals(current)) {
                        label = choices[i].label;
                    }
                }
                TextViews.text(label, LayoutDefaults.testTag(EmptyModifier.INSTANCE, "category_capitalization"), 0L, 0L, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131068);
                // The menu is open exactly while expandedState holds true when this composes.
                Containers.menu(((Boolean) expandedState.getValue()).booleanValue(), null,
                        ComposableLambdas.remember(-679772336, new CapitalizationSection(choiceState, expandedState, choices, (byte) 1), composer),
                        composer);
                return Unit.INSTANCE;
            }
            // Any kind other than 0 draws the items.
            default: {
                for (int i = 0; i < choices.length; i++) {
                    ChoiceItem choice = choices[i];
                    // Each item's tag ends in its value, for example
                    // "category_capitalization_option_words". ChoicePick is handed both states and
                    // that value.
                    MenuItems.menuItem(ComposableLambdas.remember(-679772337, new TextContent(choice.label), composer),
                            new ChoicePick(choiceState, expandedState, choice.value), false,
                            LayoutDefaults.testTag(EmptyModifier.INSTANCE, "category_capitalization_option_" + choice.value), composer,
                            0, 4);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
