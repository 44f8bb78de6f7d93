/*
 * Renders the body of a card as a composable function that takes the card scope, the Composer and
 * changed flags. It emits a padded column holding a title, the label text with an optional badge,
 * a row of two buttons and a bottom spacer. Each layout node is opened with startReusableNode and
 * given its measure policy, local scope, key hash and modifier content. Each node is later closed
 * by endGroup(true), innermost first, so adding or moving a node means moving its matching
 * endGroup too. The two callbacks are remembered in wrappers and handed to the buttons.
 */
package app.lordetor;

import graphics.canvas.ComposeColorUtils;
import graphics.canvas.ColorValues;

import ui.layout.PaddingValuesSpec;
import ui.layout.RowLayoutHelper;
import ui.layout.ColumnLayoutHelper;
import ui.layout.SpacerHelper;
import ui.layout.ArrangementSpec;
import ui.layout.ArrangementType;
import ui.layout.Arrangements;
import ui.layout.LayoutHelper;
import ui.layout.MeasurePolicySpec;
import ui.layout.ModifierBase;
import ui.layout.LayoutModifiers;
import ui.layout.CardScope;

import ui.node.ComposerNodeFactory;
import ui.node.NodeHelpers;

import ui.modifier.ContentLambda;
import ui.modifier.ModifierCompanion;
import ui.modifier.Alignments;
import ui.modifier.HorizontalAlignment;
import ui.modifier.VerticalAlignment;
import ui.modifier.ModifierHelper;

import app.dispatch.TextComposable;
import app.dispatch.MaterialThemeAccessor;
import app.dispatch.MaterialThemeLocal;

import app.ui2.Composer;
import app.ui2.CompositionScope;
import app.ui2.ChangedFlagsKt;
import app.ui2.ComposerEmpty;

import ui.text.SpanStyleSpec;
import ui.text.BadgeSpan;
import ui.text.AnnotatedText;

import ui.text.font.BadgeColors;

import app.geometry.DpUtils;

import ui.text.style.TextDecorationSpec;

import app.ui4.ComponentsKt;

import ui.border.BorderHelper;
import ui.border.BorderSpec;

import resources.StringResource;

import app.resources.LazyRegistry;
import app.resources.ResourceRegistry;

import camera.core.RegexFinder;

import app.activation.ActivationLambda;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import java.util.ArrayList;

public final class TestCard implements Function3 {
    public final String label;
    public final int badgeCount;
    public final int badgeSize;
    public final Function0 onPrimary;
    public final Function0 onSecondary;

    public TestCard(final String label, final int badgeCount, final int badgeSize, final Function0 onPrimary, final Function0 onSecondary) {
        this.label = label;
        this.badgeCount = badgeCount;
        this.badgeSize = badgeSize;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
    }

    @Override
    public Object invoke(Object o, Object o2, Object o3) {
        ModifierBase baseModifier = LayoutModifiers.base;
        CardScope Card = (CardScope) o;
        Composer composer = (Composer) o2;
        int i = ((Integer) o3).intValue();
        // The card scope receiver must be non-null; the check throws otherwise.
        Intrinsics.checkNotNullParameter(Card, "$this$Card");

        // With flags 16, i & 17 is 16, so shouldExecute gets false as its second argument; with
        // flags 17 or 0 it gets true. When shouldExecute returns false, the whole body below is
        // skipped via skipToGroupEnd.
        if (!composer.shouldExecute(i & 1, (i & 17) != 16)) {
            composer.skipToGroupEnd();
        } else {
            HorizontalAlignment centerHorizontallyAlignment = Alignments.centerHorizontally;
            ArrangementSpec spaceBetweenArrangement = Arrangements.spaceBetween;
            // The column has padding 10 on every side. It spaces its children apart with space
            // between them and centers them horizontally.
            ContentLambda columnModifier = LayoutModifiers.padding(baseModifier, 10);
            MeasurePolicySpec policy = LayoutHelper.createPolicy(spaceBetweenArrangement, centerHorizontallyAlignment, composer, 54);
            // Long.hashCode folds the 64-bit compound key into an int by XOR of its two halves,
            // and the node stores that int as its key hash.
            int hashingValue = Long.hashCode(composer.compoundKeyHash);
            CompositionScope compositionScope = composer.currentCompositionLocalScope();
            ContentLambda content = ModifierHelper.applyModifier(composer, columnModifier);
            ComposerNodeFactory nodeFactory = NodeHelpers.nodeFactory;
            composer.startReusableNode();
            // On first insertion a fresh node comes from the factory; on recomposition the
            // existing node at this position is reused instead.
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            // These updates write the policy, scope and key hash to the node just opened; the
            // modifier content is set after endUpdate.
            ChangedFlagsKt.setUpdate(NodeHelpers.setModifier, composer, policy);
            ChangedFlagsKt.setUpdate(NodeHelpers.setCompositionScope, composer, compositionScope);
            ChangedFlagsKt.setUpdate(NodeHelpers.setCompoundKeyHash, composer, Integer.valueOf(hashingValue));
            ChangedFlagsKt.endUpdate(composer, NodeHelpers.endUpdate);
            ChangedFlagsKt.setUpdate(NodeHelpers.setContent, composer, content);
            // The title text comes from the cardTitle resource, padded 20, at 16 dp with 20 dp
            // line height, in a fixed color over the theme's titleStyle.
            TextComposable.showText(RegexFinder.resolveString(((StringResource) LazyRegistry.cardTitle.getValue()), composer), LayoutModifiers.padding(ModifierCompanion.INSTANCE, 20), ComposeColorUtils.colorOf(4282598211L), DpUtils.dp(16), null, 0L, null, new TextDecorationSpec(3), DpUtils.dp(20), 0, false, 0, 0, ((MaterialThemeAccessor) composer.consume(MaterialThemeLocal.INSTANCE)).titleStyle, composer, 25008, 48, 127976);
            StringBuilder builder = new StringBuilder(16);
            ArrayList spanStyles = new ArrayList();
            ArrayList spans = new ArrayList();
            ArrayList anotations = new ArrayList();
            builder.append(this.label);
            // A badge is added for any count of zero or more; a negative count yields plain label
            // text with no spans.
            if (this.badgeCount >= 0) {
                SpanStyleSpec spanStyle = new SpanStyleSpec(0L, 0L, BadgeColors.badge, null, null, null, null, 0L, null, null, null, 0L, null, null, 65531);
                spans.add(new BadgeSpan(spanStyle, this.badgeCount, this.badgeSize, 8));
            }
            String string = builder.toString();
            ArrayList list = new ArrayList(spans.size());
            int spanCount = spans.size();
            // Each span is turned into a range by toRange with the full label length; for the
            // label "Camera" that is toRange(6). At most one span exists here, since only the
            // badge is ever added.
            for (int index = 0; index < spanCount; index++) {
                int textLength = builder.length();
                list.add(((BadgeSpan) spans.get(index)).toRange(textLength));
            }
            AnnotatedText annotated = new AnnotatedText(string, list);
            // The label is shown as body text, padded 20, at 14 dp with 18 dp line height over the
            // theme's bodyStyle.
            TextComposable.showAnnotatedText(annotated, LayoutModifiers.padding(ModifierCompanion.INSTANCE, 20), ComposeColorUtils.colorOf(4287927444L), DpUtils.dp(14), 0L, new TextDecorationSpec(3), DpUtils.dp(18), 0, false, 0, 0, null, null, ((MaterialThemeAccessor) composer.consume(MaterialThemeLocal.INSTANCE)).bodyStyle, composer, 25008, 48, 259048);
            // The same value 5 is used for the button row's padding and for all four sides of the
            // second button's content padding.
            float f = 5;
            ContentLambda rowModifier = LayoutModifiers.padding(baseModifier, f);
            VerticalAlignment centerVerticallyAlignment = Alignments.centerVertically;
            // The button row spreads its two children apart with space between them and centers
            // them vertically.
            ColumnLayoutHelper rowPolicy = RowLayoutHelper.createPolicy(spaceBetweenArrangement, centerVerticallyAlignment, composer, 6);
            int i12 = Long.hashCode(composer.compoundKeyHash);
            CompositionScope compositionScope3 = composer.currentCompositionLocalScope();
            ContentLambda content3 = ModifierHelper.applyModifier(composer, rowModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ChangedFlagsKt.setUpdate(NodeHelpers.setModifier, composer, rowPolicy);
            ChangedFlagsKt.setUpdate(NodeHelpers.setCompositionScope, composer, compositionScope3);
            ChangedFlagsKt.setUpdate(NodeHelpers.setCompoundKeyHash, composer, Integer.valueOf(i12));
            ChangedFlagsKt.endUpdate(composer, NodeHelpers.endUpdate);
            ChangedFlagsKt.setUpdate(NodeHelpers.setContent, composer, content3);
            // Each button sits in its own row node built on the SpacerHelper modifier with top
            // arrangement. The first wrapper opens here and the second opens at the matching block
            // below.
            ContentLambda spacedModifier = SpacerHelper.create();
            ArrangementType topArrangement = Arrangements.top;
            ColumnLayoutHelper spacerRowPolicy = RowLayoutHelper.createPolicy(topArrangement, centerVerticallyAlignment, composer, 0);
            int spacerKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionScope spacerScope = composer.currentCompositionLocalScope();
            ContentLambda spacerContent = ModifierHelper.applyModifier(composer, spacedModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ChangedFlagsKt.setUpdate(NodeHelpers.setModifier, composer, spacerRowPolicy);
            ChangedFlagsKt.setUpdate(NodeHelpers.setCompositionScope, composer, spacerScope);
            ChangedFlagsKt.setUpdate(NodeHelpers.setCompoundKeyHash, composer, Integer.valueOf(spacerKeyHash));
            ChangedFlagsKt.endUpdate(composer, NodeHelpers.endUpdate);
            ChangedFlagsKt.setUpdate(NodeHelpers.setContent, composer, spacerContent);
            String primaryLabel = RegexFinder.resolveString((StringResource) ResourceRegistry.primaryButtonLabel.getValue(), composer);
            // The first button is outlined: a transparent background, a border of width 1 in the
            // same color as its text, and a height of 40.
            long backgroundColor = ColorValues.TRANSPARENT;
            long textColor = ComposeColorUtils.colorOf(4280823352L);
            float buttonHeight = 40;
            long borderColor = ComposeColorUtils.colorOf(4280823352L);
            BorderSpec borderSpec = BorderHelper.border(1, borderColor);
            // The wrapper around onPrimary is rebuilt only when onPrimary has changed or nothing
            // is remembered yet (the ComposerEmpty sentinel). Otherwise the remembered instance is
            // reused, so the button keeps the same callback object across recompositions.
            boolean invalidChanged = composer.changed(this.onPrimary);
            Object primaryAction = composer.rememberedValue();
            if (invalidChanged || primaryAction == ComposerEmpty.INSTANCE) {
                primaryAction = new ActivationLambda(this.onPrimary, 14);
                composer.updateRememberedValue(primaryAction);
            }
            ComponentsKt.actionButton(primaryLabel, true, false, backgroundColor, 0L, borderSpec, textColor, 0.0F, buttonHeight, 0.0F, (Function0) primaryAction, composer, 113445888, 6, 2646);
            // Closes the first button's wrapper row opened at the SpacerHelper block above.
            composer.endGroup(true);
            ContentLambda spacedModifier2 = SpacerHelper.create();
            ColumnLayoutHelper spacerRowPolicy2 = RowLayoutHelper.createPolicy(topArrangement, centerVerticallyAlignment, composer, 0);
            int spacerKeyHash2 = Long.hashCode(composer.compoundKeyHash);
            CompositionScope spacerScope2 = composer.currentCompositionLocalScope();
            ContentLambda spacerContent2 = ModifierHelper.applyModifier(composer, spacedModifier2);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ChangedFlagsKt.setUpdate(NodeHelpers.setModifier, composer, spacerRowPolicy2);
            ChangedFlagsKt.setUpdate(NodeHelpers.setCompositionScope, composer, spacerScope2);
            ChangedFlagsKt.setUpdate(NodeHelpers.setCompoundKeyHash, composer, Integer.valueOf(spacerKeyHash2));
            ChangedFlagsKt.endUpdate(composer, NodeHelpers.endUpdate);
            ChangedFlagsKt.setUpdate(NodeHelpers.setContent, composer, spacerContent2);
            String string2 = RegexFinder.resolveString((StringResource) LazyRegistry.secondaryButtonLabel.getValue(), composer);
            PaddingValuesSpec paddingValues = new PaddingValuesSpec(f, f, f, f);
            // Uses the same remember pattern as the primary button, keyed on onSecondary.
            boolean invalidChanged2 = composer.changed(this.onSecondary);
            Object secondaryAction = composer.rememberedValue();
            if (invalidChanged2 || secondaryAction == ComposerEmpty.INSTANCE) {
                secondaryAction = new ActivationLambda(this.onSecondary, 15);
                composer.updateRememberedValue(secondaryAction);
            }
            // The second button has height 40 and padding 5 on every side, and it calls the
            // remembered secondary wrapper.
            ComponentsKt.cardButton(string2, false, 0L, true, 0.0F, buttonHeight, paddingValues, null, (Function0) secondaryAction, composer, 1772544, 150);
            // These two calls close, in order, the second wrapper row and then the button row, so
            // the spacer below lands in the column beneath the row.
            composer.endGroup(true);
            composer.endGroup(true);
            LayoutModifiers.spacer(composer, LayoutModifiers.height(ModifierCompanion.INSTANCE, 20));
            // Closes the outer column opened at the top of this branch.
            composer.endGroup(true);
        }
        return Unit.INSTANCE;
    }
}
