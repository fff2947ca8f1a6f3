/*
 * Renders one of many fixed UI fragments through invoke, picked by the kind byte set at
 * construction. Nearly every branch follows the same path: cast the arguments, decide from the
 * changed flags and composer.shouldExecute whether to emit, then either emit UI into the composer
 * or call skipToGroupEnd. Kinds 1 to 3 open a layout node of their own, set its policy, locals,
 * key hash and modifier, emit children into it and close it with end(true). Kind 0 draws a single
 * box, most other kinds emit one text label or section header from string resources, and kind 12
 * emits nothing.
 */
package unnamed;

import app.garrevo.dayfile.R;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

/**
 * Single Function3 behind many composable content blocks, with kind choosing which block runs.
 * Every branch takes (scope or item, composer, changed flags) and returns the unit result. p2 must
 * be a CompositionWriter and p3 an Integer, or the casts throw.
 */
public final class ScreenContentLambda implements Function3 {
    /**
     * Chooses the branch in invoke; being final, it makes an instance always render the same
     * fragment. Values 0 to 27 have cases of their own, and any other byte, such as 28 or a
     * negative value, falls to the default branch, which shows the platform cancel label.
     */
    public final byte kind;

    public ScreenContentLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        byte kind = this.kind;
        // These three locals are set up on every call but read only by some branches:
        // emptyModifier by kinds 0, 1 and 3, nodeFactory by kinds 1 to 3 when a node is first
        // inserted, and unit as the return value of every branch.
        EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
        NodeFactory nodeFactory = LayoutNodes.CONSTRUCTOR;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                final SwatchItem item = (SwatchItem) p1;
                final CompositionWriter composer = (CompositionWriter) p2;
                int changed = (Integer) p3;
                // Bits 0x6 carry the item's change state; when both are clear,
                // composer.changed(item) fills them in with 4 if it reports a change and 2 if not.
                // Example: changed=0 with a different item becomes 4.
                if ((changed & 0x6) == 0x0) {
                    changed |= composer.changed(item) ? 4 : 2;
                }
                // The second argument is false only when changed & 0x13 equals 0x12, that is, bits
                // 0x10 and 0x2 set with 0x1 clear. Example: changed=0x12 passes false, while
                // changed=0x14 gives 0x10 and passes true.
                if (composer.shouldExecute(changed & 0x1, (changed & 0x13) != 0x12)) {
                    // The modifier is built from the inside out: a constraint on emptyModifier
                    // with 0, Dimensions.SIZE_LIMIT and 1, then full width, then the fixed
                    // ITEM_HEIGHT, then a tint with item.fill in the standard shape. ShapeBox.draw
                    // emits it with flags 0.
                    ShapeBox.draw(ComposeSupport.tinted(SizeModifiers.height(LayoutModifiers.constrain(emptyModifier, 0.0f, Dimensions.SIZE_LIMIT, 1).chain(SizeModifiers.FULL_WIDTH), Dimensions.ITEM_HEIGHT), item.fill, ShapeStyles.STANDARD), composer, 0);
                }
                else {
                    // Skipping leaves this group's earlier output in the composer instead of
                    // emitting it again.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                // p1 is read as a PairValue whose two parts must both be strings, or the casts
                // below throw ClassCastException.
                final PairValue pair = (PairValue) p1;
                final CompositionWriter composer = (CompositionWriter) p2;
                int changed = (Integer) p3;
                // getClass throws NullPointerException for a null pair here, before the change
                // check runs or any node is started.
                pair.getClass();
                if ((changed & 0x6) == 0x0) {
                    changed |= composer.changed(pair) ? 4 : 2;
                }
                if (composer.shouldExecute(changed & 0x1, (changed & 0x13) != 0x12)) {
                    final String firstLine = (String) pair.first;
                    final String secondLine = (String) pair.second;
                    final ModifierElement fullWidth = SizeModifiers.FULL_WIDTH;
                    // The policy built from SPACE_BETWEEN and ALIGN_START with flags 54 is handed
                    // to the node below through SET_POLICY.
                    final LayoutPolicy policy = LayoutPolicies.policy(Arrangements.SPACE_BETWEEN, NodeConstants.ALIGN_START, composer, 54);
                    // Long.hashCode folds the 64-bit compound key into an int by XORing its high
                    // and low halves; the node receives it through SET_KEY_HASH.
                    final int keyHash = Long.hashCode(composer.compoundKeyHash);
                    final LocalMap locals = composer.currentLocals();
                    // The full-width modifier is materialized against this composer before the
                    // node is created and is applied last, after prepare.
                    final UiModifier modifier = ModifierMaterializer.materialize(composer, fullWidth);
                    NodeCompanion.INSTANCE.getClass();
                    // startReusableNode and the end(true) below bracket this node, and the two
                    // text lines emitted between them become its children.
                    composer.startReusableNode();
                    // On first insertion a node is built from LayoutNodes.CONSTRUCTOR. On later passes
                    // the existing node is reused and only the setters update it.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    }
                    else {
                        composer.useNode();
                    }
                    // The setters run in a fixed order shared by kinds 1 to 3: policy, locals, key
                    // hash, then prepare, then the modifier.
                    NodeUpdater.set(NodeConstants.SET_POLICY, composer, policy);
                    NodeUpdater.set(NodeConstants.SET_LOCALS, composer, locals);
                    NodeUpdater.set(NodeConstants.SET_KEY_HASH, composer, keyHash);
                    NodeUpdater.prepare(composer);
                    NodeUpdater.set(NodeConstants.SET_MODIFIER, composer, modifier);
                    // The first string is null-checked just before it is used; a null second
                    // string is caught the same way, but only after the first line has been
                    // emitted.
                    firstLine.getClass();
                    final LocalKey typography = TypographyLocals.LOCAL;
                    // Both lines take their own width, the row style read from TypographyLocals
                    // and identical flag arguments, so they render alike. Keep the two calls in
                    // step.
                    TextBlocks.text(firstLine, emptyModifier, 0L, 0L, 0L, null, 0L, 2, false, 1, 0, ((TypeScale) composer.consume(typography)).rowStyle, composer, 48, 24960, 110588);
                    secondLine.getClass();
                    TextBlocks.text(secondLine, emptyModifier, 0L, 0L, 0L, null, 0L, 2, false, 1, 0, ((TypeScale) composer.consume(typography)).rowStyle, composer, 48, 24960, 110588);
                    // Closes the node opened by startReusableNode above.
                    composer.end(true);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                // The column scope is only null-checked and otherwise unused. Unlike kinds 0 and
                // 1, no composer.changed query is made, so only bits 0x1 and 0x10 of changed are
                // consulted.
                final ColumnContent scope = (ColumnContent) p1;
                final CompositionWriter composer = (CompositionWriter) p2;
                final int changed = (Integer) p3;
                scope.getClass();
                // Here the second argument is false only when changed & 0x11 equals 0x10. Example:
                // changed=0x10 passes false, and changed=0x11 or 0 passes true.
                if (composer.shouldExecute(changed & 0x1, (changed & 0x11) != 0x10)) {
                    final EmptyModifier base = EmptyModifier.INSTANCE;
                    // The column gets 16 of padding, and its children are separated by the 8-high
                    // spacers below.
                    final UiModifier padded = LayoutModifiers.padding(base, 16.0f);
                    final LayoutPolicy policy = LayoutPolicies.policy(Arrangements.START, NodeConstants.ALIGN_START, composer, 0);
                    final int keyHash = Long.hashCode(composer.compoundKeyHash);
                    final LocalMap locals = composer.currentLocals();
                    final UiModifier modifier = ModifierMaterializer.materialize(composer, padded);
                    NodeCompanion.INSTANCE.getClass();
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    }
                    else {
                        composer.useNode();
                    }
                    NodeUpdater.set(NodeConstants.SET_POLICY, composer, policy);
                    NodeUpdater.set(NodeConstants.SET_LOCALS, composer, locals);
                    NodeUpdater.set(NodeConstants.SET_KEY_HASH, composer, keyHash);
                    NodeUpdater.prepare(composer);
                    NodeUpdater.set(NodeConstants.SET_MODIFIER, composer, modifier);
                    // The heading text uses the theme's headingStyle, read from TypographyLocals
                    // through the composer and copied with FontWeights.BOLD.
                    final String title = ResourceSupport.stringResource(R.string.title_resources, composer);
                    final LocalKey typography = TypographyLocals.LOCAL;
                    TextBlocks.text(title, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                            TextLook.copy(((TypeScale) composer.consume(typography)).headingStyle, 0L, 0L, FontWeights.BOLD, null, 0L, 0L, null, 16777211), composer, 0, 0,
                            131070);
                    Spacers.spacer(composer, SizeModifiers.height(base, 8.0f));
                    // The note below the heading uses noteStyle and a paddingSides modifier whose
                    // only non-zero side argument is the fourth one, 8.
                    final String message = ResourceSupport.stringResource(R.string.message_links_below_will_open_in_your_browser, composer);
                    final TextLook noteStyle = ((TypeScale) composer.consume(typography)).noteStyle;
                    // Its trailing flag, 131068, differs from the heading's 131070 only in the 0x2
                    // bit, matching the one extra argument this call passes: the modifier in
                    // second position.
                    TextBlocks.text(message, LayoutModifiers.paddingSides(base, 0.0f, 0.0f, 0.0f, 8.0f, 7), 0L, 0L, 0L, null, 0L, 0, false, 0, 0, noteStyle, composer,
                            48, 0, 131068);
                    // Each link row takes a label resource and a URL resource. The two rows are
                    // separated by an 8-high spacer, and both receive flags 384.
                    LinkRows.linkRow(ResourceSupport.stringResource(R.string.title_user_manual, composer), ResourceSupport.stringResource(R.string.user_manual_url, composer), composer, 384);
                    Spacers.spacer(composer, SizeModifiers.height(base, 8.0f));
                    LinkRows.linkRow(ResourceSupport.stringResource(R.string.title_source_code_on_github, composer), ResourceSupport.stringResource(R.string.github_url, composer), composer, 384);
                    composer.end(true);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                // The attributions column uses the same node setup as kind 2 with 16 of padding,
                // but it is built straight on emptyModifier.
                final ColumnContent scope = (ColumnContent) p1;
                final CompositionWriter composer = (CompositionWriter) p2;
                final int changed = (Integer) p3;
                scope.getClass();
                if (composer.shouldExecute(changed & 0x1, (changed & 0x11) != 0x10)) {
                    final UiModifier padded = LayoutModifiers.padding(emptyModifier, 16.0f);
                    final LayoutPolicy policy = LayoutPolicies.policy(Arrangements.START, NodeConstants.ALIGN_START, composer, 0);
                    final int keyHash = Long.hashCode(composer.compoundKeyHash);
                    final LocalMap locals = composer.currentLocals();
                    final UiModifier modifier = ModifierMaterializer.materialize(composer, padded);
                    NodeCompanion.INSTANCE.getClass();
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    }
                    else {
                        composer.useNode();
                    }
                    NodeUpdater.set(NodeConstants.SET_POLICY, composer, policy);
                    NodeUpdater.set(NodeConstants.SET_LOCALS, composer, locals);
                    NodeUpdater.set(NodeConstants.SET_KEY_HASH, composer, keyHash);
                    NodeUpdater.prepare(composer);
                    NodeUpdater.set(NodeConstants.SET_MODIFIER, composer, modifier);
                    // The bold heading is made the same way as in kind 2 and is followed by an
                    // 8-high spacer.
                    TextBlocks.text(ResourceSupport.stringResource(R.string.title_attributions, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                            TextLook.copy(((TypeScale) composer.consume(TypographyLocals.LOCAL)).headingStyle, 0L, 0L, FontWeights.BOLD, null, 0L, 0L, null, 16777211), composer, 0, 0,
                            131070);
                    Spacers.spacer(composer, SizeModifiers.height(emptyModifier, 8.0f));
                    // The two attribution lines follow each other with no spacer between them, and
                    // each is emitted with flags 0.
                    Attributions.attributionText(ResourceSupport.stringResource(R.string.message_material_design_icons_google_apache_2_0, composer), composer, 0);
                    Attributions.attributionText(ResourceSupport.stringResource(R.string.about_attribution_reorderable, composer), composer, 0);
                    composer.end(true);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                // Emits one text label from an app string resource, with style left null and flags
                // 262142. The label branches that follow share this shape and differ only in the
                // resource, except that kind 20 also passes a colour.
                final ButtonScope scope = (ButtonScope) p1;
                final CompositionWriter composer = (CompositionWriter) p2;
                final int changed = (Integer) p3;
                scope.getClass();
                if (composer.shouldExecute(changed & 0x1, (changed & 0x11) != 0x10)) {
                    TextBlocks.text(ResourceSupport.stringResource(R.string.button_view_full_legal_information, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                // App-resource label; the scope is only null-checked.
                final ButtonScope scope = (ButtonScope) p1;
                final CompositionWriter composer = (CompositionWriter) p2;
                final int changed = (Integer) p3;
                scope.getClass();
                if (composer.shouldExecute(changed & 0x1, (changed & 0x11) != 0x10)) {
                    TextBlocks.text(ResourceSupport.stringResource(R.string.discard, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 6: {
                // Platform cancel label; kinds 10, 14, 16, 19, 22 and the default emit the same
                // text with the same arguments.
                final ButtonScope scope = (ButtonScope) p1;
                final CompositionWriter composer = (CompositionWriter) p2;
                final int changed = (Integer) p3;
                scope.getClass();
                if (composer.shouldExecute(changed & 0x1, (changed & 0x11) != 0x10)) {
                    TextBlocks.text(ResourceSupport.stringResource(android.R.string.cancel, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                // App-resource label with the same call shape as kind 5.
                final ButtonScope scope = (ButtonScope) p1;
                final CompositionWriter composer = (CompositionWriter) p2;
                final int changed = (Integer) p3;
                scope.getClass();
                if (composer.shouldExecute(changed & 0x1, (changed & 0x11) != 0x10)) {
                    TextBlocks.text(ResourceSupport.stringResource(R.string.save, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 8: {
                // This branch casts p1 to LabelScope rather than ButtonScope, so the caller must
                // pass that type; otherwise it renders its label just like the button branches.
                final LabelScope scope = (LabelScope) p1;
                final CompositionWriter composer = (CompositionWriter) p2;
                final int changed = (Integer) p3;
                scope.getClass();
                if (composer.shouldExecute(changed & 0x1, (changed & 0x11) != 0x10)) {
                    TextBlocks.text(ResourceSupport.stringResource(R.string.category_name_label, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 9: {
                // App-resource label; the scope is unused beyond the null check.
                final ButtonScope scope = (ButtonScope) p1;
                final CompositionWriter composer = (CompositionWriter) p2;
                final int changed = (Integer) p3;
                scope.getClass();
                if (composer.shouldExecute(changed & 0x1, (changed & 0x11) != 0x10)) {
                    TextBlocks.text(ResourceSupport.stringResource(R.string.delete, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 10: {
                // Same output as kind 6.
                final ButtonScope scope = (ButtonScope) p1;
                final CompositionWriter composer = (CompositionWriter) p2;
                final int changed = (Integer) p3;
                scope.getClass();
                if (composer.shouldExecute(changed & 0x1, (changed & 0x11) != 0x10)) {
                    TextBlocks.text(ResourceSupport.stringResource(android.R.string.cancel, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 11: {
                // Platform OK label; kinds 13, 18, 23, 24 and 27 emit the same text with the same
                // arguments.
                final ButtonScope scope = (ButtonScope) p1;
                final CompositionWriter composer = (CompositionWriter) p2;
                final int changed = (Integer) p3;
                scope.getClass();
                if (composer.shouldExecute(changed & 0x1, (changed & 0x11) != 0x10)) {
                    TextBlocks.text(ResourceSupport.stringResource(android.R.string.ok, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 12: {
                // This branch never reads the composer or calls skipToGroupEnd and emits nothing.
                // It only casts p1 and p2, which may be null, and unboxes p3, so a wrong type
                // throws ClassCastException and a null p3 throws NullPointerException.
                final ItemScope scope = (ItemScope) p1;
                final CompositionWriter composer = (CompositionWriter) p2;
                ((Integer) p3).getClass();
                return unit;
            }
            case 13: {
                // Same output as kind 11.
                final ButtonScope scope = (ButtonScope) p1;
                final CompositionWriter composer = (CompositionWriter) p2;
                final int changed = (Integer) p3;
                scope.getClass();
                if (composer.shouldExecute(changed & 0x1, (changed & 0x11) != 0x10)) {
                    TextBlocks.text(ResourceSupport.stringResource(android.R.string.ok, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 14: {
                // Same output as kind 6.
                final ButtonScope scope = (ButtonScope) p1;
                final CompositionWriter composer = (CompositionWriter) p2;
                final int changed = (Integer) p3;
                scope.getClass();
                if (composer.shouldExecute(changed & 0x1, (changed & 0x11) != 0x10)) {
                    TextBlocks.text(ResourceSupport.stringResource(android.R.string.cancel, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 15: {
                // App-resource label.
                final ButtonScope scope = (ButtonScope) p1;
                final CompositionWriter composer = (CompositionWriter) p2;
                final int changed = (Integer) p3;
                scope.getClass();
                if (composer.shouldExecute(changed & 0x1, (changed & 0x11) != 0x10)) {
                    TextBlocks.text(ResourceSupport.stringResource(R.string.button_restore, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 16: {
                // Same output as kind 6.
                final ButtonScope scope = (ButtonScope) p1;
                final CompositionWriter composer = (CompositionWriter) p2;
                final int changed = (Integer) p3;
                scope.getClass();
                if (composer.shouldExecute(changed & 0x1, (changed & 0x11) != 0x10)) {
                    TextBlocks.text(ResourceSupport.stringResource(android.R.string.cancel, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 17: {
                // App-resource label.
                final ButtonScope scope = (ButtonScope) p1;
                final CompositionWriter composer = (CompositionWriter) p2;
                final int changed = (Integer) p3;
                scope.getClass();
                if (composer.shouldExecute(changed & 0x1, (changed & 0x11) != 0x10)) {
                    TextBlocks.text(ResourceSupport.stringResource(R.string.export_button, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 18: {
                // Same output as kind 11.
                final ButtonScope scope = (ButtonScope) p1;
                final CompositionWriter composer = (CompositionWriter) p2;
                final int changed = (Integer) p3;
                scope.getClass();
                if (composer.shouldExecute(changed & 0x1, (changed & 0x11) != 0x10)) {
                    TextBlocks.text(ResourceSupport.stringResource(android.R.string.ok, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 19: {
                // Same output as kind 6.
                final ButtonScope scope = (ButtonScope) p1;
                final CompositionWriter composer = (CompositionWriter) p2;
                final int changed = (Integer) p3;
                scope.getClass();
                if (composer.shouldExecute(changed & 0x1, (changed & 0x11) != 0x10)) {
                    TextBlocks.text(ResourceSupport.stringResource(android.R.string.cancel, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 20: {
                // The trailing flag on this label, 262138, differs from the 262142 passed by the
                // other labels only in the 0x4 bit. The colour is also the one argument this label
                // sets where the others pass 0L, so change the two together.
                final ButtonScope scope = (ButtonScope) p1;
                final CompositionWriter composer = (CompositionWriter) p2;
                final int changed = (Integer) p3;
                scope.getClass();
                if (composer.shouldExecute(changed & 0x1, (changed & 0x11) != 0x10)) {
                    // Only this label passes a colour, the destructive colour from ColorLocals,
                    // which marks clearing history as destructive.
                    TextBlocks.text(ResourceSupport.stringResource(R.string.button_clear_history, composer), null, ((ColorPalette) composer.consume(ColorLocals.LOCAL)).destructiveColor, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 21: {
                // The section-scope branches, kinds 21, 25 and 26, pass their resource string to
                // ComposeSupport.sectionHeader with flags 0 instead of emitting text directly.
                final SectionScope scope = (SectionScope) p1;
                final CompositionWriter composer = (CompositionWriter) p2;
                final int changed = (Integer) p3;
                scope.getClass();
                if (composer.shouldExecute(changed & 0x1, (changed & 0x11) != 0x10)) {
                    ComposeSupport.sectionHeader(ResourceSupport.stringResource(R.string.settings_section_general, composer), composer, 0);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 22: {
                // Same output as kind 6.
                final ButtonScope scope = (ButtonScope) p1;
                final CompositionWriter composer = (CompositionWriter) p2;
                final int changed = (Integer) p3;
                scope.getClass();
                if (composer.shouldExecute(changed & 0x1, (changed & 0x11) != 0x10)) {
                    TextBlocks.text(ResourceSupport.stringResource(android.R.string.cancel, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 23: {
                // Same output as kind 11.
                final ButtonScope scope = (ButtonScope) p1;
                final CompositionWriter composer = (CompositionWriter) p2;
                final int changed = (Integer) p3;
                scope.getClass();
                if (composer.shouldExecute(changed & 0x1, (changed & 0x11) != 0x10)) {
                    TextBlocks.text(ResourceSupport.stringResource(android.R.string.ok, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 24: {
                // Same output as kind 11.
                final ButtonScope scope = (ButtonScope) p1;
                final CompositionWriter composer = (CompositionWriter) p2;
                final int changed = (Integer) p3;
                scope.getClass();
                if (composer.shouldExecute(changed & 0x1, (changed & 0x11) != 0x10)) {
                    TextBlocks.text(ResourceSupport.stringResource(android.R.string.ok, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 25: {
                // Section header built the same way as kind 21, from a different resource.
                final SectionScope scope = (SectionScope) p1;
                final CompositionWriter composer = (CompositionWriter) p2;
                final int changed = (Integer) p3;
                scope.getClass();
                if (composer.shouldExecute(changed & 0x1, (changed & 0x11) != 0x10)) {
                    ComposeSupport.sectionHeader(ResourceSupport.stringResource(R.string.settings_section_data, composer), composer, 0);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 26: {
                // Section header built the same way as kind 21, from a different resource.
                final SectionScope scope = (SectionScope) p1;
                final CompositionWriter composer = (CompositionWriter) p2;
                final int changed = (Integer) p3;
                scope.getClass();
                if (composer.shouldExecute(changed & 0x1, (changed & 0x11) != 0x10)) {
                    ComposeSupport.sectionHeader(ResourceSupport.stringResource(R.string.settings_section_about, composer), composer, 0);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 27: {
                // Same output as kind 11.
                final ButtonScope scope = (ButtonScope) p1;
                final CompositionWriter composer = (CompositionWriter) p2;
                final int changed = (Integer) p3;
                scope.getClass();
                if (composer.shouldExecute(changed & 0x1, (changed & 0x11) != 0x10)) {
                    TextBlocks.text(ResourceSupport.stringResource(android.R.string.ok, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                // Reached for any kind outside 0 to 27, including 28 and negative bytes, and
                // renders the platform cancel label like kind 6.
                final ButtonScope scope = (ButtonScope) p1;
                final CompositionWriter composer = (CompositionWriter) p2;
                final int changed = (Integer) p3;
                scope.getClass();
                if (composer.shouldExecute(changed & 0x1, (changed & 0x11) != 0x10)) {
                    TextBlocks.text(ResourceSupport.stringResource(android.R.string.cancel, composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
