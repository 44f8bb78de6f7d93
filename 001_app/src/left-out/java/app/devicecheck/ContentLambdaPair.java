/*
 * Two composable bodies tied to one ScreenState, chosen by the constructor used. The one-argument
 * constructor gives kind 0, which shows a LowFailButton. The two-argument constructor gives kind
 * 1, which draws the status through DrawHelpers.drawStatus.
 */
package app.devicecheck;

import app.ui2.ChangedFlagsKt;
import app.ui2.Composer;
import app.ui2.ComposerEmpty;

import app.ui4.ComponentsKt;

import base.Unit;

import drawing.DrawHelpers;

import functions.Function0;
import functions.Function2;

import navigation.stack.ActionFunction;

public final class ContentLambdaPair implements Function2 {

    public final ScreenState state;
    public final int kind;

    public ContentLambdaPair(ScreenState screenState) {
        this.kind = 0;
        this.state = screenState;
    }

    /**
     * marker only selects this constructor; its value is never read.
     */
    public ContentLambdaPair(ScreenState screenState, int marker) {
        this.kind = 1;
        this.state = screenState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        Integer num = (Integer) changedArg;
        switch (kind) {
            case 0:
                int changed = num.intValue();
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    ScreenState screenState = this.state;
                    // The click action ActionFunction(5, screenState) is remembered. It is rebuilt
                    // only when the ScreenState instance changes or the slot is still empty.
                    boolean instanceChanged = composer.changedInstance(screenState);
                    Object remembered = composer.rememberedValue();
                    if (instanceChanged || remembered == ComposerEmpty.Empty) {
                        remembered = new ActionFunction(5, screenState);
                        composer.updateRememberedValue(remembered);
                    }
                    ComponentsKt.LowFailButton((Function0) remembered, null, composer, 0, 2);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                num.getClass();
                // The incoming flags are not forwarded, and num.getClass() only throws if they are
                // null. drawStatus always receives changedFlags(1).
                int flags = ChangedFlagsKt.changedFlags(1);
                DrawHelpers.drawStatus(this.state, composer, flags);
                return Unit.INSTANCE;
        }
    }
}
