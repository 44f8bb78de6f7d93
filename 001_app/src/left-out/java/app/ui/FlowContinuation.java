/*
 * Runs one of eight two-argument lambdas, chosen by mode, for composition callbacks and a
 * transition check. Most modes take a Composer and a changed-flags int and run the captured target
 * with it. Mode 3 instead applies a content lambda to an element. The default mode compares two
 * exit states.
 */
package app.ui;

import app.base.Unit;

import app.util.DeviceTestComposables;

import app.functions.Function1;
import app.functions.Function2;
import app.functions.Function3;

import app.intrinsics.Lambda;
import app.intrinsics.TypeIntrinsics;

import app.screens.ContentRunner;
import app.screens.ContentHolder;

import app.remember.RememberHolder;

import app.effects.Effects;

import app.ui2.Composer;
import app.ui2.ComposerEmpty;
import app.ui2.ComposeStateHolder;
import app.ui2.ChangedFlagsKt;

import app.content.ContentElement;
import app.content.ContentHelpers;
import app.content.ContentKeys;
import app.content.ContentLambda;
import app.content.WrappedContent;

import app.layout.SlotCallbacks;
import app.layout.SlotInvoker;
import app.layout.LayoutInvoker;

import app.transition.ExitState;
import app.transition.ExitHolder;

import app.launcher.LauncherHolder;

public final class FlowContinuation extends Lambda implements Function2 {
    public final int mode;
    public final Object target;

    /**
     * The first int is ignored; mode comes from the second argument.
     */
    public FlowContinuation(int i, int mode, Object obj) {
        super(2);
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // The incoming flags are discarded and a fresh value from updateChangedFlags(1) is
                // passed on, as in modes 2, 5 and 6.
                DeviceTestComposables.PermissionsGate((LauncherHolder) this.target, composer, ChangedFlagsKt.updateChangedFlags(1));
                Unit unit = Unit.INSTANCE;
                return unit;
            case 1:
                Composer composer2 = (Composer) obj;
                int changed = ((Number) obj2).intValue();
                // Bit 0 of the flags and whether the low two bits differ from 2 decide execution.
                // For example, flags 2 give (0, false) and flags 3 give (1, true); when
                // shouldExecute refuses, the group is skipped.
                if (composer2.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    ((ContentHolder) this.target).invoke(0, composer2);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();

                ((ContentRunner) this.target).invoke(ChangedFlagsKt.updateChangedFlags(1), composer3);
                return Unit.INSTANCE;
            case 3:
                ContentLambda content = (ContentLambda) obj;
                ContentLambda composeContent = (ContentElement) obj2;
                Composer targetComposer = (Composer) this.target;
                // wrapped content is expanded with the current composer first
                if (composeContent instanceof WrappedContent) {
                    Function3 function3 = ((WrappedContent) composeContent).content;
                    TypeIntrinsics.beforeCheckcastToFunctionOfArity(3, function3);
                    Integer integer = 0;
                    composeContent = ContentHelpers.wrapContent(targetComposer, (ContentLambda) function3.invoke(ContentKeys.INSTANCE, targetComposer, integer));
                }
                return content.invoke(composeContent);
            case 4:
                Composer composer4 = (Composer) obj;
                int changed4 = ((Number) obj2).intValue();
                if (composer4.shouldExecute(changed4 & 1, (changed4 & 3) != 2)) {
                    Object rememberedValue = composer4.rememberedValue();
                    // The first composition stores SlotCallbacks.DEFAULT as the remembered value;
                    // later compositions reuse the stored callback, so the same function object is
                    // passed to Effects.run each time.
                    if (rememberedValue == ComposerEmpty.Empty) {
                        rememberedValue = SlotCallbacks.DEFAULT;
                        composer4.updateRememberedValue(rememberedValue);
                    }
                    Function1 callback = (Function1) rememberedValue;
                    Effects.run(RememberHolder.create(ContentKeys.INSTANCE, false, callback), (Function2) ((ComposeStateHolder) this.target).getValue(), composer4, 0);
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 5:
                Composer composer5 = (Composer) obj;
                ((Number) obj2).intValue();

                ((SlotInvoker) this.target).invoke(ChangedFlagsKt.updateChangedFlags(1), composer5);
                return Unit.INSTANCE;
            case 6:
                Composer composer6 = (Composer) obj;
                ((Number) obj2).intValue();
                ((LayoutInvoker) this.target).invoke(ChangedFlagsKt.updateChangedFlags(1), composer6);
                return Unit.INSTANCE;
            default:
                ExitState it = (ExitState) obj;
                ExitState it2 = (ExitState) obj2;
                ExitState postExit = ExitState.PostExit;
                // True only when both states are PostExit and the target's config is not
                // dismissible; any other pair yields false.
                return it == postExit && it2 == postExit && !((ExitHolder) this.target).config.dismissible;
        }
    }

    public FlowContinuation(int i, Object obj) {
        super(2);
        this.mode = i;
        this.target = obj;
    }
}
