/*
 * Runs one of several view-model actions, chosen by a numeric id, as a no-argument callback for
 * screen components. Ids 1 and 2 submit a failed or passed result. Ids 0 and 3, and any other id,
 * rewrite the TestState held in owner.a through a compare-and-set retry loop. Id 0, and any id
 * outside 1 to 3, first launch a coroutine on the view model.
 */
package app.cameratest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ActionRunner implements Function0 {

    /**
     * Fixed at construction: ScreenContentComposable uses 0, 3 and 4, and ToolbarComposable uses 1
     * and 2.
     */
    public final int switchId;
    public final CameraTestViewModel owner;

    public ActionRunner(CameraTestViewModel vm, int

            id) {

        switchId = id;
        owner = vm;
    }

    @Override
    public final Object invoke() {

        Object units;

        switch(switchId) {

            case 0:

                CameraTestViewModel ctx = owner;
                try {

                    // A failure to launch is caught and dropped, so the state update below still
                    // runs.
                    d6.v_2.s(I6.d_2.w(ctx), null, new TestViewModelCoroutine(ctx, null, 2), 3);
                }
                catch (Throwable ignored) {

                }

                MutableStateFlow flow = ctx.a;
                Object st, obj;
                // Retries until no other writer has changed the value between getValue and
                // compareAndSet, so concurrent updates are not lost.
                do {

                    st = flow.getValue();
                    obj = TestState.copy((TestState)st, null, null, null, false, false, null, false, true, null, 767);
                } while(!flow.compareAndSet(st, obj));

                units = Unit.INSTANCE;
                break;

            case 1:

                owner.submitResult(false);
                units = Unit.INSTANCE;
                break;

            case 2:

                owner.submitResult(true);
                units = Unit.INSTANCE;
                break;

            case 3:

                MutableStateFlow mF = owner.a;
                Object sI, obj3;
                do {

                    sI = mF.getValue();
                    obj3 = TestState.copy((TestState)sI, null, null, null, false, false, null, false, false, null, 255);
                } while(!mF.compareAndSet(sI, obj3));

                units = Unit.INSTANCE;
                break;

            default:

                CameraTestViewModel ct = owner;
                try {

                    d6.v_2.s(I6.d_2.w(ct), null, new IndividualScreenLoadTask(ct, null, 2), 3);
                }
                catch (Throwable ignored) {

                }
                MutableStateFlow F = ct.a;
                Object s, o;
                do {

                    s = F.getValue();
                    o = TestState.copy((TestState)s, null, null, null, false, false, null, false, true, null, 767);

                } while(!F.compareAndSet(s, o));
                units = Unit.INSTANCE;
                break;
        }

        return units;
    }
}
