/*
 * A two-argument render callback: the first argument is cast to the composer, and the stored
 * string is shown by one of two composables chosen by actionType. UnitValue.INSTANCE is always
 * returned.
 */
package bluetooth.scan;

import core.UnitValue;

import functions.BinaryFunction;

import app.ui2.ChangedFlagsKt;
import runtime.ComposerHandle;

import app.util.DeviceTestComposables;

import app.ui.helpers.ComposeHelpers;

public final class TestActionHandler implements BinaryFunction {
    public final int actionType;
    public final String argument;

    public TestActionHandler(int dummy, int actionType, String argument) {
        this.actionType = actionType;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int i;
        // Only 0 selects DeviceTestMessage. Any other actionType, including an unexpected one,
        // falls through to showSectionTitle.
        switch (this.actionType) {
            case 0:
                ComposerHandle composer = (ComposerHandle) arg1;
                ((Number) arg2).intValue();
                i = ChangedFlagsKt.updateChangedFlags(1);
                DeviceTestComposables.DeviceTestMessage(this.argument, composer, i);
                break;
            default:
                composer = (ComposerHandle) arg1;
                ((Number) arg2).intValue();
                i = ChangedFlagsKt.updateChangedFlags(1);
                ComposeHelpers.showSectionTitle(this.argument, composer, i);
                break;
        }
        return UnitValue.INSTANCE;
    }
}
