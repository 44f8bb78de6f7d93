/*
 * Adapts a pair of no-argument callbacks into a two-argument function that takes a Composer and an
 * Integer and renders the callbacks through one of two helpers. The kind field picks the helper: 0
 * goes to ActionUtils.showActions, and any other value goes to ComposeHelpers.showActionPair. Both
 * helpers receive primary first, then secondary.
 */
package app.lordetor;

import app.ui.helpers.ComposeHelpers;

import app.util.ActionUtils;

import app.ui2.Composer;
import app.ui2.ChangedFlagsKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ItemAction implements Function2 {
    public final int kind;
    public final Function0 primary;
    public final Function0 secondary;

    public ItemAction(Function0 function0, Function0 function02, int i, int i2) {
        this.kind = i2;
        this.primary = function0;
        this.secondary = function02;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Function0 function0 = this.secondary;
        Function0 function02 = this.primary;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0:
                int updateChangedFlags = ChangedFlagsKt.updateChangedFlags(1);
                ActionUtils.showActions(function02, function0, composer, updateChangedFlags);
                break;
            default:
                int updateChangedFlags2 = ChangedFlagsKt.updateChangedFlags(1);
                ComposeHelpers.showActionPair(function02, function0, composer, updateChangedFlags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
