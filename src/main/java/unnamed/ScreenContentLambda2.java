/*
 * Draws the body of one of two screens from the padding, composer and change flags it is invoked
 * with, choosing the layout by the kind byte set in the constructor. The two constructors store
 * their arguments into the same shared fields under different meanings, and invoke casts them back
 * per kind, so a field read in one branch means something else in the other. Both branches follow
 * one composer pattern: record whether padding changed, run or skip the whole body, and build each
 * column or row by starting a reusable node, creating or reusing it, applying measure policy,
 * locals, key hash and modifier, emitting children, then ending the node.
 */
package unnamed;

import app.garrevo.dayfile.R;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Screen body content shared by the category editor (kind 0) and the history screen (kind 1).
 */
public final class ScreenContentLambda2 implements Function3 {
    /**
     * 0 selects the category editor branch; any other value runs the history branch.
     */
    public final byte kind;
    public final Object host;
    public final Object content;
    public final MutableValue primaryState;
    public final MutableValue secondaryState;
    public final Object selection;
    public final Object detail;
    public final Object extras;

    /**
     * Kind 0: host is the focus handle, content the name text state, primaryState the error state,
     * secondaryState the autocorrect flag, selection the expanded flag, detail the capitalization
     * state and extras the choice array.
     */
    public ScreenContentLambda2(FocusHandle focusHandle, EditableTextState nameState, MutableValue errorState,
            MutableValue autocorrectState, MutableValue expandedState, MutableValue capitalizationState,
            ChoiceItem[] choices) {
        kind = 0;
        this.host = focusHandle;
        this.content = nameState;
        this.primaryState = errorState;
        secondaryState = autocorrectState;
        this.selection = expandedState;
        this.detail = capitalizationState;
        this.extras = choices;
    }

    /**
     * Kind 1: host holds the category options, content the history entries, selection the chosen
     * category id or null, detail the list scroll state, primaryState the dropdown flag,
     * secondaryState the history UI state and extras the controller.
     */
    public ScreenContentLambda2(ArrayList categories, List entries, Long selectedCategoryId, ListScrollState listState,
            MutableValue dropdownState, HistoryController controller, MutableValue uiState) {
        kind = 1;
        this.host = categories;
        this.content = entries;
        this.selection = selectedCategoryId;
        this.detail = listState;
        this.primaryState = dropdownState;
        this.extras = controller;
        secondaryState = uiState;
    }

    @Override
    public final Object invoke(Object paddingArg, Object composerArg, Object flagsArg) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
        EmptySentinel empty = ComposerDefaults.EMPTY;
        NodeFactory nodeFactory = LayoutNodes.CONSTRUCTOR;
        MutableValue secondaryState = this.secondaryState;
        Object extras = this.extras;
        Object detail = this.detail;
        Object selection = this.selection;
        Object content = this.content;
        Object host = this.host;
        // The casts in each branch depend on the pairing the matching constructor set up; reading
        // the fields under the wrong kind would throw ClassCastException.
        switch (kind) {
            case 0:
                {
                    FocusHandle focusHandle = (FocusHandle) host;
                    EditableTextState nameState = (EditableTextState) content;
                    MutableValue expandedState = (MutableValue) selection;
                    MutableValue capitalizationState = (MutableValue) detail;
                    ChoiceItem[] choices = (ChoiceItem[]) extras;
                    PaddingSpec padding = (PaddingSpec) paddingArg;
                    UiComposer composer = (UiComposer) composerArg;
                    int flags = (Integer) flagsArg;
                    // When neither the 2 nor the 4 bit of flags is set, the padding's change state
                    // is asked for and recorded: 4 if padding changed, 2 if not.
                    if ((flags & 6) == 0) {
                        flags |= composer.changed(padding) ? 4 : 2;
                    }
                    // The second argument is false only when flags & 0x13 equals 18: flags 2 gives
                    // 2 and passes true, while flags 0x12 gives 18 and passes false; a false
                    // result from shouldExecute sends control to skipToGroupEnd.
                    if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
                        // Modifiers wrap from the inside out: fill the size, apply the caller's
                        // padding, add 16 on every side, then make the column scroll vertically
                        // with a remembered scroll handle.
                        UiModifier columnModifier = LayoutKit.verticalScrollWith(
                                UiHelpers.padAll(UiHelpers.padBy(SizeModifiers.FILL_MAX_SIZE, padding), 16.0F),
                                LayoutKit.rememberScrollHandle(composer));
                        // Children are spaced 16 apart and aligned to the start edge.
                        ColumnPolicy columnPolicy = ColumnPolicies.columnPolicy(
                                new SpacedArrangement(16.0F, new AlignmentSpec((byte) 0)), ComposeSlots.start, composer, 6);
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap localMap = composer.currentLocals();
                        UiModifier materializedColumn = ModifierMaterializer.materialize(composer, columnModifier);
                        composer.startReusableNode();
                        // While inserting, a new layout node is created from the shared factory;
                        // otherwise the existing node is reused.
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        // Measure policy, locals, key hash and modifier are applied in this order,
                        // with finishNodeSetup between the key hash and the modifier; the row
                        // further down repeats the same sequence with the same setters.
                        NodeSetter setMeasurePolicy = ComposeSlots.setMeasurePolicy;
                        RuntimeSupport.applySetter(setMeasurePolicy, composer, columnPolicy);
                        NodeSetter setLocalMap = ComposeSlots.setLocalMap;
                        RuntimeSupport.applySetter(setLocalMap, composer, localMap);
                        KeyHashSetter setKeyHash = ComposeSlots.setKeyHash;
                        RuntimeSupport.applyKeyHash(setKeyHash, composer, keyHash);
                        RuntimeSupport.finishNodeSetup(composer);
                        NodeSetter setModifier = ComposeSlots.setModifier;
                        RuntimeSupport.applySetter(setModifier, composer, materializedColumn);
                        MutableValue errorState = this.primaryState;
                        // Any non-null Integer in the error state makes hasError true, which is
                        // passed as the field's error flag; the same state feeds the remembered
                        // StateContent handed to the field.
                        boolean hasError = (Integer) errorState.getValue() != null;
                        // Input passes through BaseInputRule first, then a MaxLengthFilter built
                        // with 32.
                        MaxLengthFilter lengthFilter = new MaxLengthFilter(32);
                        InputTransformChain inputTransform = new InputTransformChain(BaseInputRule.INSTANCE, lengthFilter);
                        LineLimitMode lineLimits = LineLimitMode.SINGLE_LINE;
                        FillModifier fillWidth = SizeModifiers.FILL_MAX_WIDTH;
                        TextFields.outlinedField(nameState,
                                UiDefaults.testTag(FocusModifiers.withFocus(fillWidth, focusHandle), "category_name_field"),
                                false, false, null, null, UiDefaults.fieldLabel,
                                ComposableLambdas.remember(-93034652, new StateContent(errorState, (byte) 2), composer),
                                hasError, inputTransform, null, lineLimits, null, null, null, null, composer,
                                1572864, 100688256, 33263548);
                        String hintsTitle = StringLookup.string(R.string.keyboard_hints_title, composer);
                        LocalKey typographyKey = TypographyLocals.LOCAL;
                        TextViews.text(hintsTitle, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                                ((TypographySet) composer.consume(typographyKey)).titleStyle, composer, 0, 0, 131070);
                        String hintsDisclaimer = StringLookup.string(R.string.keyboard_hints_disclaimer, composer);
                        TextLook smallStyle = ((TypographySet) composer.consume(typographyKey)).smallStyle;
                        // The disclaimer uses the theme's muted color and small style, while the
                        // title above uses the title style with default color.
                        TextViews.text(hintsDisclaimer, null,
                                ((ColorSet) composer.consume(ColorLocals.LOCAL)).mutedColor, 0L, 0L, null, 0L, 0,
                                false, 0, 0, smallStyle, composer, 0, 0, 131066);
                        VerticalAlign centerVertically = ComposeSlots.centerVertically;
                        RowPolicy rowPolicy = RowPolicies.rowPolicy(UiDefaults.rowArrangement, centerVertically, composer, 48);
                        int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap rowLocalMap = composer.currentLocals();
                        UiModifier materializedRow = ModifierMaterializer.materialize(composer, fillWidth);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        RuntimeSupport.applySetter(setMeasurePolicy, composer, rowPolicy);
                        RuntimeSupport.applySetter(setLocalMap, composer, rowLocalMap);
                        RuntimeSupport.applyKeyHash(setKeyHash, composer, rowKeyHash);
                        RuntimeSupport.finishNodeSetup(composer);
                        RuntimeSupport.applySetter(setModifier, composer, materializedRow);
                        String autocorrectLabel = StringLookup.string(R.string.autocorrect_label, composer);
                        TextLook labelStyle = ((TypographySet) composer.consume(typographyKey)).labelStyle;
                        // Weight 1 with fill lets the label take the width left beside the switch.
                        TextViews.text(autocorrectLabel, new WeightModifier(1.0F, true), 0L, 0L, 0L, null, 0L, 0, false, 0,
                                0, labelStyle, composer, 0, 0, 131068);
                        boolean autocorrect = (Boolean) secondaryState.getValue();
                        boolean autocorrectChanged = composer.changed(secondaryState);
                        Object toggleAutocorrect = composer.rememberedValue();
                        // The toggle lambda is rebuilt when secondaryState is a different object
                        // or nothing is remembered yet, so an unchanged state reuses the same
                        // lambda instance across recompositions.
                        if (autocorrectChanged || toggleAutocorrect == empty) {
                            toggleAutocorrect = new StateToggle(secondaryState, (byte) 2);
                            composer.updateRememberedValue(toggleAutocorrect);
                        }
                        Switches.toggle(autocorrect, (Function1) toggleAutocorrect,
                                UiDefaults.testTag(emptyModifier, "category_autocorrect_switch"), false, null, composer, 384,
                                120);
                        // Closes the row node; the column stays open for the expandable section
                        // that follows.
                        composer.end(true);
                        boolean expanded = (Boolean) expandedState.getValue();
                        Object toggleExpanded = composer.rememberedValue();
                        // Unlike the autocorrect toggle, this one is built only when nothing is
                        // remembered, not when expandedState changes.
                        if (toggleExpanded == empty) {
                            toggleExpanded = new StateToggle(expandedState, (byte) 3);
                            composer.updateRememberedValue(toggleExpanded);
                        }
                        // The expandable section receives the current flag, the toggle and a
                        // remembered CapitalizationSection holding the capitalization state, the
                        // expanded state and the choices.
                        Containers.expandable(expanded, (Function1) toggleExpanded, fillWidth,
                                ComposableLambdas.remember(-679772335,
                                        new CapitalizationSection(capitalizationState, expandedState, choices), composer),
                                composer, 3504);
                        // Closes the outer column node opened at the start of this branch.
                        composer.end(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    NodeSetter setModifier = ComposeSlots.setModifier;
                    KeyHashSetter setKeyHash = ComposeSlots.setKeyHash;
                    NodeSetter setLocalMap = ComposeSlots.setLocalMap;
                    NodeSetter setMeasurePolicy = ComposeSlots.setMeasurePolicy;
                    ArrayList categories = (ArrayList) host;
                    List entries = (List) content;
                    Long selectedCategoryId = (Long) selection;
                    ListScrollState listState = (ListScrollState) detail;
                    HistoryController controller = (HistoryController) extras;
                    PaddingSpec padding = (PaddingSpec) paddingArg;
                    UiComposer composer = (UiComposer) composerArg;
                    int flags = (Integer) flagsArg;
                    if ((flags & 6) == 0) {
                        flags |= composer.changed(padding) ? 4 : 2;
                    }
                    if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
                        // Unlike kind 0, this column adds no extra padding and no scroll;
                        // scrolling comes from the lazy list at the bottom, which uses listState.
                        UiModifier columnModifier = UiHelpers.padBy(SizeModifiers.FILL_MAX_SIZE, padding);
                        VerticalArrangement columnArrangement = UiDefaults.columnArrangement;
                        HorizontalAlign start = ComposeSlots.start;
                        ObservableState uiState = secondaryState;
                        ColumnPolicy columnPolicy = ColumnPolicies.columnPolicy(columnArrangement, start, composer, 0);
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap localMap = composer.currentLocals();
                        UiModifier materializedColumn = ModifierMaterializer.materialize(composer, columnModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        RuntimeSupport.applySetter(setMeasurePolicy, composer, columnPolicy);
                        RuntimeSupport.applySetter(setLocalMap, composer, localMap);
                        RuntimeSupport.applyKeyHash(setKeyHash, composer, keyHash);
                        RuntimeSupport.finishNodeSetup(composer);
                        RuntimeSupport.applySetter(setModifier, composer, materializedColumn);
                        // Find the currently selected category, if any
                        int size = categories.size();
                        int index = 0;
                        Object candidate;
                        String categoryLabel;
                        // Linear scan with Intrinsics.areEqual, which treats two nulls as equal:
                        // with category ids 3 and 7 and a selection of 7, the loop tests 3, then
                        // 7, and stops on 7; with no match, index reaches size and candidate
                        // becomes null. categoryLabel is reset on each pass, so it is null
                        // whenever the loop ends.
                        do {
                            categoryLabel = null;
                            if (index >= size) {
                                candidate = null;
                                break;
                            }
                            candidate = categories.get(index);
                            index++;
                        } while (!Intrinsics.areEqual(((CategoryOption) candidate).id, selectedCategoryId));
                        CategoryOption selectedCategory = (CategoryOption) candidate;
                        // No matching category leaves the label null, which the fallback below
                        // turns into the all-categories string.
                        if (selectedCategory == null) {
                            composer.startReplaceGroup(-1465585294);
                            composer.end(false);
                        } else {
                            categoryLabel = selectedCategory.name;
                            composer.startReplaceGroup(-1465585293);
                            // A deleted category's label is formatted from its name and id; an
                            // active one keeps the bare name.
                            if (selectedCategory.deleted) {
                                composer.startReplaceGroup(523837118);
                                Number deletedId = selectedCategory.id;
                                // A deleted category must carry an id.
                                if (deletedId == null) {
                                    throw new IllegalStateException("Required value was null.");
                                }
                                categoryLabel = StringLookup.format(R.string.history_deleted_category_option,
                                        new Object[]{categoryLabel, deletedId.longValue()}, composer);
                                composer.end(false);
                            } else {
                                composer.startReplaceGroup(523839662);
                                composer.end(false);
                            }
                            composer.end(false);
                        }
                        // A null label, from no matching category, falls back to the category_all
                        // string; each source of the label gets its own replace group, closed just
                        // after.
                        if (categoryLabel == null) {
                            composer.startReplaceGroup(-47272285);
                            categoryLabel = StringLookup.string(R.string.category_all, composer);
                        } else {
                            composer.startReplaceGroup(-47277400);
                        }
                        composer.end(false);
                        MutableValue dropdownState = this.primaryState;
                        boolean dropdownExpanded = (Boolean) dropdownState.getValue();
                        Object toggleDropdown = composer.rememberedValue();
                        // Built once over dropdownState and reused on every later recomposition.
                        if (toggleDropdown == empty) {
                            toggleDropdown = new StateToggle(dropdownState, (byte) 5);
                            composer.updateRememberedValue(toggleDropdown);
                        }
                        Function1 onExpandedChange = (Function1) toggleDropdown;
                        FillModifier fillWidth = SizeModifiers.FILL_MAX_WIDTH;
                        // The remembered CategoryDropdown receives the label worked out above, the
                        // dropdown state, the category options and the controller.
                        Containers.expandable(dropdownExpanded, onExpandedChange,
                                UiHelpers.padSymmetric(fillWidth, 16.0F, 0.0F, 2),
                                ComposableLambdas.remember(-820736268,
                                        new CategoryDropdown(categoryLabel, dropdownState, categories, controller, (byte) 0),
                                        composer),
                                composer, 3504);
                        UiModifier rowModifier = UiHelpers.padPair(fillWidth, 16.0F, 8.0F);
                        VerticalAlign centerVertically = ComposeSlots.centerVertically;
                        RowPolicy rowPolicy = RowPolicies.rowPolicy(UiDefaults.rowArrangement, centerVertically, composer, 48);
                        int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap rowLocalMap = composer.currentLocals();
                        UiModifier materializedRow = ModifierMaterializer.materialize(composer, rowModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        RuntimeSupport.applySetter(setMeasurePolicy, composer, rowPolicy);
                        RuntimeSupport.applySetter(setLocalMap, composer, rowLocalMap);
                        RuntimeSupport.applyKeyHash(setKeyHash, composer, rowKeyHash);
                        RuntimeSupport.finishNodeSetup(composer);
                        RuntimeSupport.applySetter(setModifier, composer, materializedRow);
                        String includeDeletedLabel = StringLookup.string(R.string.history_include_deleted, composer);
                        LocalKey typographyKey = TypographyLocals.LOCAL;
                        TextLook bodyStyle = ((TypographySet) composer.consume(typographyKey)).bodyStyle;
                        TextViews.text(includeDeletedLabel, new WeightModifier(1.0F, true), 0L, 0L, 0L, null, 0L, 0, false,
                                0, 0, bodyStyle, composer, 0, 0, 131068);
                        // The switch shows includeDeleted from the current HistoryUiState; the
                        // remembered ControllerAction is rebuilt whenever the controller instance
                        // changes, so a new controller gets a new action.
                        boolean includeDeleted = ((HistoryUiState) uiState.getValue()).includeDeleted;
                        boolean controllerChanged = composer.changedInstance(controller);
                        Object toggleIncludeDeleted = composer.rememberedValue();
                        if (controllerChanged || toggleIncludeDeleted == empty) {
                            toggleIncludeDeleted = new ControllerAction(controller, (byte) 27);
                            composer.updateRememberedValue(toggleIncludeDeleted);
                        }
                        Switches.toggle(includeDeleted, (Function1) toggleIncludeDeleted, null, false, null, composer, 0,
                                124);
                        composer.end(true);
                        // With no entries the message depends on the filter: a null selected id
                        // shows history_empty, any other id shows history_empty_filtered, even if
                        // that id matched no category.
                        if (entries.isEmpty()) {
                            composer.startReplaceGroup(-1462354318);
                            String emptyText = StringLookup.string(
                                    selectedCategoryId == null ? R.string.history_empty : R.string.history_empty_filtered,
                                    composer);
                            TextLook emptyStyle = ((TypographySet) composer.consume(typographyKey)).bodyStyle;
                            long mutedColor = ((ColorSet) composer.consume(ColorLocals.LOCAL)).mutedColor;
                            TextViews.text(emptyText, UiHelpers.padAll(emptyModifier, 16.0F), mutedColor, 0L, 0L, null, 0L,
                                    0, false, 0, 0, emptyStyle, composer, 48, 0, 131064);
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(-1461539514);
                            FillModifier fillSize = SizeModifiers.FILL_MAX_SIZE;
                            // The single | means both changed calls always run; the list content
                            // is rebuilt when either the entries instance or the selected id
                            // changes.
                            boolean contentChanged = composer.changedInstance(entries) | composer.changed(selectedCategoryId);
                            Object listContent = composer.rememberedValue();
                            if (contentChanged || listContent == empty) {
                                listContent = new HistoryListContent(entries, selectedCategoryId, (byte) 26);
                                composer.updateRememberedValue(listContent);
                            }
                            // The lazy column fills the size and scrolls with the listState passed
                            // in through the constructor.
                            Containers.lazyColumn(fillSize, listState, null, null, null, null, false, null,
                                    (Function1) listContent, composer, 6, 508);
                            composer.end(false);
                        }
                        // Closes the column node opened at the start of this branch.
                        composer.end(true);
                        return unit;
                    }
                    composer.skipToGroupEnd();
                    return unit;
                }
        }
    }
}
