/*
 * A composable lambda object: invoked with a Composer and an Integer, it calls
 * ComposeHelpers.requestPermission with the stored test id and test callback, then returns Unit.
 */
package app.device;

import app.ui.helpers.ComposeHelpers;

import app.ui2.ChangedFlagsKt;
import app.ui2.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TestAction implements Function2 {
    public final int actionType;

    public final String testId;
    public final Function1 advancedTest;

    public TestAction(String testId, Function1 advancedTest, int unused, int typeIndex) {
        this.actionType = typeIndex;

        this.testId = testId;
        this.advancedTest = advancedTest;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        int type = actionType;
        // The second argument must be a non-null Integer, because the cast and getClass call throw
        // otherwise.
        Composer composer = (Composer) param1;

        ((Integer) param2).getClass();

        // Every actionType leads to the same requestPermission call, with flags from
        // updateChangedFlags(7).
        switch (type) {
            case 0:
                int changed = ChangedFlagsKt.updateChangedFlags(7);
                ComposeHelpers.requestPermission(testId, advancedTest, composer, changed);
                break;
            default:
                int changed2 = ChangedFlagsKt.updateChangedFlags(7);
                ComposeHelpers.requestPermission(testId, advancedTest, composer, changed2);
                break;
        }

        return Unit.INSTANCE;
    }
}
