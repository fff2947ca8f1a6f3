/*
 * Renders one of four screen content blocks through a single Function3. The byte type set at
 * construction chooses the branch in invoke, and that branch casts the three captured arguments to
 * its own types. invoke receives a scope or item scope, a UiComposer and an Integer of change
 * flags. Each branch asks composer.shouldExecute whether to emit and otherwise calls
 * skipToGroupEnd. Type 0 builds a scrolling column with an optional icon, a version label, two
 * cards and a button; type 1 passes view-model method references to categoryList; type 2 emits one
 * menu item per category option; any other type emits a clickable list item.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import app.garrevo.dayfile.R;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

public final class ScreenLambda implements Function3 {
    /**
     * Selects the branch in invoke: 0, 1 and 2 have their own cases, and every other value falls
     * to the default branch.
     */
    public final byte type;
    /**
     * The captured values have no fixed meaning; each branch casts them differently, so a type
     * paired with the wrong arguments fails with ClassCastException inside invoke.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public ScreenLambda(Object firstArg, Object secondArg, Object thirdArg, byte type) {
        this.type = type;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    // The type chosen at construction selects which content this instance emits.
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        byte type = this.type;
        // These bits are ORed into the flags when the caller left the mask-6 bits clear: 2 records
        // an unchanged scope, 4 a changed one.
        int unchangedScope = 2;
        int changedScope = 4;
        switch (type) {
            case 0: {
                int flags;
                Function0 onButtonClick = (Function0)this.firstArg;
                Drawable drawable = (Drawable)this.secondArg;
                Context context = (Context)this.thirdArg;

                ContentScope scope = (ContentScope)p1;
                UiComposer composer = (UiComposer)p2;
                int changedFlags = ((Integer)p3).intValue();
                // Fails with NullPointerException if the scope is null, before any composer work
                // starts.
                scope.getClass();
                // Flags that already carry a mask-6 bit are kept as given; only when both bits are
                // clear does composer.changed(scope) decide.
                if ((changedFlags & 6) == 0) {
                    if (!composer.changed(scope)) {
                        flags = changedFlags | unchangedScope;
                    }
                    else {
                        flags = changedFlags | changedScope;
                    }
                }
                else {
                    flags = changedFlags;
                }
                // With bit 1 clear and flags & 19 equal to 18 (an unchanged scope plus bit 16), the
                // second argument is false. A changed scope gives 4 | 16, which masks to 16 and
                // never matches 18.
                if (!composer.shouldExecute(flags & 1, (flags & 19) != 18)) {
                    composer.skipToGroupEnd();
                }
                else {
                    FillModifier fillWidth = SizeModifiers.FILL_MAX_WIDTH;
                    LayoutModifier modifier = LayoutFunctions.applyScope(fillWidth, scope);
                    LayoutModifier paddedModifier = LayoutFunctions.padding(modifier, 16.0f, 0.0f, 2);
                    LayoutModifier scrollModifier = UiFunctions.verticalScroll(paddedModifier, UiFunctions.rememberScrollState(composer));
                    ArrangementSpec arrangement = LayoutDefaults.TOP_ARRANGEMENT;
                    ColumnPolicy outerPolicy = ColumnPolicies.columnPolicy(arrangement, NodeConstants.START_ALIGNMENT, composer, 0);
                    // Long.hashCode folds the 64-bit compound key into an int by XOR of its two
                    // halves, which is the form the key-hash setter receives.
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap locals = composer.currentLocals();
                    LayoutModifier outerModifier = ModifierMaterializer.materialize(composer, scrollModifier);
                    NodeCompanion.INSTANCE.getClass();
                    // When inserting, a new node is built from LayoutNodes.CONSTRUCTOR; otherwise
                    // the existing node is reused, so the updates that follow reach a node on
                    // either path.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(LayoutNodes.CONSTRUCTOR);
                    }
                    else {
                        composer.useNode();
                    }
                    NodeUpdates.set(NodeConstants.SET_MEASURE_POLICY, composer, outerPolicy);
                    NodeUpdates.set(NodeConstants.SET_LOCALS, composer, locals);
                    KeyHashSetter keyHashSetter = NodeConstants.SET_KEY_HASH;
                    NodeUpdates.set(keyHashSetter, composer, Integer.valueOf(keyHash));
                    NodeUpdates.finishUpdate(composer);
                    NodeUpdates.set(NodeConstants.SET_MODIFIER, composer, outerModifier);
                    EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
                    LayoutModifier topSpacing = SizeModifiers.height(emptyModifier, 8.0f);
                    Spacers.spacer(composer, topSpacing);
                    // The inner column centers its children, while the outer one aligns them to
                    // the start.
                    ColumnPolicy innerPolicy = ColumnPolicies.columnPolicy(arrangement, NodeConstants.CENTER_ALIGNMENT, composer, 48);
                    int innerKeyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap localMap = composer.currentLocals();
                    LayoutModifier innerModifier = ModifierMaterializer.materialize(composer, SizeModifiers.FILL_MAX_WIDTH);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(LayoutNodes.CONSTRUCTOR);
                    }
                    else {
                        composer.useNode();
                    }
                    NodeUpdates.set(NodeConstants.SET_MEASURE_POLICY, composer, innerPolicy);
                    NodeUpdates.set(NodeConstants.SET_LOCALS, composer, localMap);
                    NodeUpdates.set(keyHashSetter, composer, Integer.valueOf(innerKeyHash));
                    NodeUpdates.finishUpdate(composer);
                    NodeUpdates.set(NodeConstants.SET_MODIFIER, composer, innerModifier);
                    // With no drawable, the else branch still opens and closes an empty group
                    // under its own key, so each path has exactly one group at this position.
                    if (drawable != null) {
                        composer.startReplaceGroup(1461451223);
                        // The painter is remembered and rebuilt only when the drawable changed or
                        // no value has been stored yet, as shown by the EMPTY sentinel.
                        boolean drawableChanged = composer.changed(drawable);
                        Object painter = composer.rememberedValue();
                        if (drawableChanged || painter == ComposerDefaults.EMPTY) {
                            painter = new DrawablePainter(drawable);
                            composer.updateRememberedValue(painter);
                        }
                        Images.image(((DrawablePainter)painter), ResourceSupport.stringResource(R.string.content_description_app_icon, composer), SizeModifiers.size(emptyModifier, 96.0f), null, null, 0.0f, composer, 384);
                        composer.endGroup(false);
                    }
                    else {
                        composer.startReplaceGroup(1461746250);
                        composer.endGroup(false);
                    }
                    LayoutModifier iconSpacing = SizeModifiers.height(emptyModifier, 16.0f);
                    Spacers.spacer(composer, iconSpacing);
                    composer.startReplaceGroup(1462037092);
                    composer.endGroup(false);
                    String versionLabel;
                    // The version name is looked up for this app's own package; if the package
                    // manager cannot find it, the label falls back to the version_unknown string.
                    try {
                        Object[] formatArgs = new Object[1];
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                        formatArgs[0] = packageInfo.versionName;
                        versionLabel = context.getString(R.string.label_version, formatArgs);
                        versionLabel.getClass();
                    }
                    catch (PackageManager.NameNotFoundException unused_ex) {
                        versionLabel = context.getString(R.string.version_unknown);
                        versionLabel.getClass();
                    }
                    TypographyStyles typography = (TypographyStyles)composer.consume(TypographyLocals.LOCAL);
                    TextViews.text(versionLabel, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, typography.bodyStyle, composer, 0, 0, 0x1FFFE);
                    // Closes the inner centered column, so the spacers, cards and button below go
                    // into the outer column.
                    composer.endGroup(true);
                    LayoutModifier versionSpacing = SizeModifiers.height(emptyModifier, 24.0f);
                    Spacers.spacer(composer, versionSpacing);
                    FillModifier fillSize = SizeModifiers.FILL_MAX_SIZE;
                    LocalKey colorLocal = ColorLocals.LOCAL;
                    // The palette is read once per card; both cards take cardColor and differ only
                    // in the content block, INFO_CONTENT or DETAILS_CONTENT.
                    ColorPalette firstPalette = (ColorPalette)composer.consume(colorLocal);
                    LayoutFunctions.card(fillSize, null, CardParts.colors(firstPalette.cardColor, composer), null, CardParts.INFO_CONTENT, composer, 0x30006);
                    LayoutModifier firstCardSpacing = SizeModifiers.height(emptyModifier, 16.0f);
                    Spacers.spacer(composer, firstCardSpacing);
                    ColorPalette secondPalette = (ColorPalette)composer.consume(colorLocal);
                    LayoutFunctions.card(fillSize, null, CardParts.colors(secondPalette.cardColor, composer), null, CardParts.DETAILS_CONTENT, composer, 0x30006);
                    LayoutModifier secondCardSpacing = SizeModifiers.height(emptyModifier, 16.0f);
                    Spacers.spacer(composer, secondCardSpacing);
                    // The click handler is the Function0 captured as the first argument, and the
                    // shape comes from the ShapeLocals value.
                    LayoutFunctions.button(onButtonClick, null, false, ((ShapeSet)composer.consume(ShapeLocals.LOCAL)).buttonShape, null, null, null, composer, 0x30000000);
                    LayoutModifier bottomSpacing = SizeModifiers.height(emptyModifier, 8.0f);
                    Spacers.spacer(composer, bottomSpacing);
                    // Closes the outer scrolling column opened before the top spacer.
                    composer.endGroup(true);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                CategoriesViewModel viewModel = (CategoriesViewModel)this.firstArg;
                Function1 onDeleteRequest = (Function1)this.secondArg;
                ObservableState state = (ObservableState)this.thirdArg;
                ContentScope scope = (ContentScope)p1;
                UiComposer composer = (UiComposer)p2;
                int changed = ((Integer)p3).intValue();
                scope.getClass();
                // This is the same scope probe as in type 0, but it updates changed in place.
                if ((changed & 6) == 0) {
                    if (!composer.changed(scope)) {
                        changed |= unchangedScope;
                    }
                    else {
                        changed |= changedScope;
                    }
                }
                boolean shouldCompose = composer.shouldExecute(changed & 1, (changed & 19) != 18);
                if (shouldCompose) {
                    // The category list is read from the observable state on each run that emits,
                    // so a new list value reaches categoryList.
                    List categories = (List) state.getValue();

                    // Each rememberedValue call returns the next stored slot, so the six remember
                    // blocks must keep this order. A callback is rebuilt only when the view-model
                    // instance changes or its slot is still EMPTY.
                    boolean changedReorder = composer.changedInstance(viewModel);
                    Object nextReorder = composer.rememberedValue();
                    if (changedReorder || nextReorder == ComposerDefaults.EMPTY) {
                        // The descriptor string gives the target's JVM signature, here two int
                        // parameters and a void return; the moveUp, moveDown and toggleEnabled
                        // references below each take a long.
                        TwoArgMethodRef lambda = new TwoArgMethodRef(2, viewModel, CategoriesViewModel.class, "reorder", "reorder(II)V", 0, (byte)0);
                        composer.updateRememberedValue(lambda);
                        nextReorder = lambda;
                    }
                    Function2 onReorder = (Function2) nextReorder;

                    boolean changedCommit = composer.changedInstance(viewModel);
                    Object nextCommit = composer.rememberedValue();
                    if (changedCommit || nextCommit == ComposerDefaults.EMPTY) {
                        NoArgMethodRef lambda = new NoArgMethodRef(0, viewModel, CategoriesViewModel.class, "commitOrder", "commitOrder()V", 0, (byte)1);
                        composer.updateRememberedValue(lambda);
                        nextCommit = lambda;
                    }
                    Function0 onCommit = (Function0) nextCommit;

                    boolean changedMoveUp = composer.changedInstance(viewModel);
                    Object nextMoveUp = composer.rememberedValue();
                    if (changedMoveUp || nextMoveUp == ComposerDefaults.EMPTY) {
                        OneArgMethodRef lambda = new OneArgMethodRef(1, viewModel, CategoriesViewModel.class, "moveUp", "moveUp(J)V", 0, (byte)1);
                        composer.updateRememberedValue(lambda);
                        nextMoveUp = lambda;
                    }
                    Function1 onMoveUp = (Function1) nextMoveUp;

                    boolean changedMoveDown = composer.changedInstance(viewModel);
                    Object nextMoveDown = composer.rememberedValue();
                    if (changedMoveDown || nextMoveDown == ComposerDefaults.EMPTY) {
                        OneArgMethodRef lambda = new OneArgMethodRef(1, viewModel, CategoriesViewModel.class, "moveDown", "moveDown(J)V", 0, (byte)2);
                        composer.updateRememberedValue(lambda);
                        nextMoveDown = lambda;
                    }
                    Function1 onMoveDown = (Function1) nextMoveDown;

                    boolean changedToggle = composer.changedInstance(viewModel);
                    Object nextToggle = composer.rememberedValue();
                    if (changedToggle || nextToggle == ComposerDefaults.EMPTY) {
                        OneArgMethodRef lambda = new OneArgMethodRef(1, viewModel, CategoriesViewModel.class, "toggleEnabled", "toggleEnabled(J)V", 0, (byte)3);
                        composer.updateRememberedValue(lambda);
                        nextToggle = lambda;
                    }
                    Function1 onToggleEnabled = (Function1) nextToggle;

                    boolean changedDeleteRequest = composer.changedInstance(viewModel);
                    Object nextDeleteRequest = composer.rememberedValue();
                    if (changedDeleteRequest || nextDeleteRequest == ComposerDefaults.EMPTY) {
                        OneArgMethodRef lambda = new OneArgMethodRef(1, viewModel, CategoriesViewModel.class, "openDeleteDialog", "openDeleteDialog(Lapp/garrevo/dayfile/data/CategoryEntity;)V", 0, (byte)4);
                        composer.updateRememberedValue(lambda);
                        nextDeleteRequest = lambda;
                    }
                    Function1 onDeleteRequestAction = (Function1) nextDeleteRequest;
                    FillModifier modifier = SizeModifiers.FILL_MAX_WIDTH;
                    LayoutModifier listModifier = LayoutFunctions.applyScope(modifier, scope);
                    // categoryList receives two delete callbacks: the Function1 captured as the
                    // second argument and the view model's openDeleteDialog reference.
                    UiFunctions.categoryList(categories, onReorder, onCommit, onMoveUp, onMoveDown, onToggleEnabled, onDeleteRequest, onDeleteRequestAction, listModifier, composer, 0);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                ArrayList list = (ArrayList)this.firstArg;
                HistoryModel viewModel = (HistoryModel)this.secondArg;
                MutableValue onBack = (MutableValue)this.thirdArg;

                ItemScope lazyPermissionsGate = (ItemScope)p1;
                UiComposer composer = (UiComposer)p2;
                int flags = ((Integer)p3).intValue();
                lazyPermissionsGate.getClass();
                // There is no scope probe here, so the second argument is false only when bit 1 is
                // clear and bit 16 is set: flags 16 gives 16 and false, while flags 17 gives 17
                // and true.
                if (!composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    composer.skipToGroupEnd();
                }
                else {
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        CategoryOption category = (CategoryOption)iterator.next();
                        // The label block is remembered under a fixed key and built from the
                        // current category.
                        ComposableBlock label = ComposableLambdas.remember(-1515209240, new ContentLambda(category, (byte)19), composer);
                        boolean changed = composer.changedInstance(viewModel);
                        // The non-short-circuit | makes both changedInstance calls run on every
                        // pass, so the callback is rebuilt when either the view model or the
                        // category instance changed.
                        boolean changedCategory = changed | composer.changedInstance(category);
                        Object next = composer.rememberedValue();
                        if (changedCategory || next == ComposerDefaults.EMPTY) {
                            ClickLambda lambda = new ClickLambda(viewModel, category, onBack, (byte)6);
                            composer.updateRememberedValue(lambda);
                            next = lambda;
                        }
                        Function0 selectedFlags = (Function0)next;
                        Long categoryId = category.id;
                        // A null id tags the option as history_filter_option_all, while id 5 gives
                        // history_filter_option_5.
                        String tag = (categoryId == null)
                                ? "history_filter_option_all"
                                : ("history_filter_option_" + categoryId);
                        MenuItems.menuItem(label, selectedFlags, false, LayoutDefaults.testTag(EmptyModifier.INSTANCE, tag), composer, 6, 4);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                MutableValue onBack = (MutableValue)this.firstArg;
                DateTimeFormatter formatter = (DateTimeFormatter)this.secondArg;
                ObservableState groups = (ObservableState)this.thirdArg;
                ListItemScope lazyPermissionsGate = (ListItemScope)p1;
                UiComposer composer = (UiComposer)p2;
                int f = ((Integer)p3).intValue();
                lazyPermissionsGate.getClass();
                if (!composer.shouldExecute(f & 1, (f & 0x11) != 16)) {
                    composer.skipToGroupEnd();
                }
                else {
                    // The headline content is built from the formatter and the observable groups
                    // and remembered under a fixed key.
                    ItemLambda composableLambda = new ItemLambda(formatter, groups, (byte)27);
                    ComposableBlock p = ComposableLambdas.remember(-499311042, composableLambda, composer);
                    // The click callback wraps onBack and is rebuilt only when onBack changes or
                    // its slot is still EMPTY.
                    boolean at = composer.changed(onBack);
                    Object next = composer.rememberedValue();
                    if (at || next == ComposerDefaults.EMPTY) {
                        ToggleLambda lambda = new ToggleLambda(onBack, (byte)3);
                        composer.updateRememberedValue(lambda);
                        next = lambda;
                    }
                    Function0 onCategoryFilterClick = (Function0)next;
                    LayoutModifier modifier = ClickModifiers.clickable(EmptyModifier.INSTANCE, false, null, onCategoryFilterClick, 0xF);

                    ListItems.listItem(p, modifier, null, null, null, composer, 6, 0x1FC);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
