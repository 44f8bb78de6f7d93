/*
 * Stores a composable call for later, as a two-argument function. A constructor captures up to
 * four arguments, a changed-flags int and a kind. invoke then dispatches on kind to one of four
 * composable entry points, passing on the composer it receives and recomputed flags. Kind 0
 * observes state against a lifecycle owner, 1 builds a page scaffold, 2 invokes a content block in
 * a scope, and any other kind renders a screen layout; every branch returns Unit.
 */
package app.lifecycle;

import material.PageStyle;

import androidx.lifecycle.LifecycleOwner;

import app.ui2.Composer;
import app.ui2.ChangedFlagsKt;

import pages.PageModel;

import app.ui.helpers.ComposeHelpers;

import lambdas.ComposableBlock;

import scope.ContentScope;

import screens.ScreenLayouts;
import screens.ScreenSpec;

import functions.Function0;
import functions.Function1;
import functions.Function2;

import lang.FunctionMarker;
import lang.Unit;

public final class ComposeInvoker implements Function2 {
    /**
     * Selects the branch in invoke; the five-argument constructors fix it at 2 or 1, while the
     * six-argument one takes it from the caller.
     */
    public final int kind;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final int changed;

    public ComposeInvoker(Object arg0, Object arg1, Object arg2, FunctionMarker arg3, int changed, int kind) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flagsInt) {
        switch (this.kind) {
            case 0: {
                Boolean bool = (Boolean) this.arg0;
                LifecycleOwner owner = (LifecycleOwner) this.arg2;
                Function1 function1 = (Function1) this.arg3;
                // Sets the low bit of the saved flags before passing them through
                // updateChangedFlags; branches 1 and 3 do the same.
                int flags = ChangedFlagsKt.updateChangedFlags(this.changed | 1);
                ComposeHelpers.observeState(bool, this.arg1, owner, function1, (Composer) composer, flags);
                break;
            }
            case 1:
                ((Integer) flagsInt).intValue();
                app.tasks.ComposeHelpers.PageScaffold((PageModel) this.arg0, (ComposableBlock) this.arg1, (PageStyle) this.arg2, (ComposableBlock) this.arg3, (Composer) composer, ChangedFlagsKt.updateChangedFlags(this.changed | 1));
                break;
            case 2:
                ((Integer) flagsInt).intValue();
                ((ComposableBlock) this.arg0).invoke((ContentScope) this.arg2, this.arg1, this.arg3, (Composer) composer, ChangedFlagsKt.updateChangedFlags(this.changed) | 1);
                break;
            default:
                ((Integer) flagsInt).intValue();
                ScreenLayouts.Screen((ScreenSpec) this.arg0, (ComposableBlock) this.arg1, (ComposableBlock) this.arg2, (Function0) this.arg3, (Composer) composer, ChangedFlagsKt.updateChangedFlags(this.changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Builds kind 2: the scope lands in arg2, and arg1 and arg3 reach the block in that order
     * after the scope.
     */
    public ComposeInvoker(ComposableBlock content, ContentScope scope, Object arg1, Object arg3, int changed) {
        this.kind = 2;
        this.arg0 = content;
        this.arg2 = scope;
        this.arg1 = arg1;
        this.arg3 = arg3;
        this.changed = changed;
    }

    /**
     * Builds kind 1, storing the arguments in the same order that PageScaffold receives them.
     */
    public ComposeInvoker(PageModel page, ComposableBlock content, PageStyle style, ComposableBlock bottomContent, int changed) {
        this.kind = 1;
        this.arg0 = page;
        this.arg1 = content;
        this.arg2 = style;
        this.arg3 = bottomContent;
        this.changed = changed;
    }
}
