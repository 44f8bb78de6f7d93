/*
 * Renders the camera test screen body and its capture button as composable lambdas driven by the
 * TestState in stateHolder. Id 0 draws a column with a title section whose trailing content is a
 * nested instance with id 1. It then draws either the camera test content or a footer, depending
 * on the camera permission flag. Id 1 draws a capture button only while showCapture is set.
 */
package app.cameratest;

import app.camera.ResultSource;
import app.resources.LazyRegistry;
import app.screens.CameraTestScreenKt;
import app.ui4.ComponentsKt;
import diagnostic.model.CameraFacing;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentComposable implements Function2 {

    public final int switchId;
    public final CameraTestViewModel owner;
    /**
     * Read through getValue on every invocation rather than captured once, so each pass sees the
     * TestState current at that moment.
     */
    public final app.ui2.P0_2 stateHolder;

    public ScreenContentComposable(CameraTestViewModel vm, app.ui2.P0_2 stateHolder, int id) {

        this.switchId = id;
        this.owner = vm;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke(Object c, Object i) {

        switch (switchId) {

            case 0: {

                app.ui2.F_2 composer = (app.ui2.F_2) c;
                int i2 = ((Integer) i).intValue();

                // When composer.R returns false, the whole body is skipped and composer.U is
                // called instead.
                if (composer.R(i2 & 1, (i2 & 3) != 2)) {

                    E0.d_2 top = E0.h.e;
                    t1.e_2 center = t1.b_2.f0;
                    E0.y_2 layoutModifier = E0.b_2.d;
                    E0.u_2 mP = E0.s_2.a(top, center, composer, 54);

                    int hashc = Long.hashCode(composer.T);
                    d1.m0_2 comp = composer.l();
                    t1.o_2 modifier = t1.a_2.c(composer, layoutModifier);

                    // Emit the column layout node, creating it on first composition.
                    T1.z_2 nodeFactory = T1.f_2.b;
                    composer.c0();
                    if (composer.S) {

                        composer.k(nodeFactory);
                    } else {

                        composer.m0();
                    }

                    d1.p_2.C(T1.f_2.e, composer, mP);
                    d1.p_2.C(T1.f_2.d, composer, comp);
                    d1.p_2.C(T1.f_2.f, composer, Integer.valueOf(hashc));
                    d1.p_2.y(composer, T1.f_2.g);
                    d1.p_2.C(T1.f_2.c, composer, modifier);

                    app.ui2.P0_2 holder1 = this.stateHolder;

                    String str4 = ((TestState) holder1.getValue()).individualCurrentTest.displayName;
                    String str2 = "";

                    float str3 = 0.0F;
                    float str4F = 0;
                    // The nested lambda shares this owner and holder, so the title's trailing
                    // content is the id 1 branch below.
                    var comp2 = n1.i_2.d(-396033619, new ScreenContentComposable(this.owner, holder1, 1), composer);
                    ComponentsKt.titleSection(str4, str2, str3, str4F, comp2, composer, 24624, 12);

                    if (((TestState) holder1.getValue()).permissionCameraGranted) {

                        // Each branch passes a different key to Z and closes with p(false) before
                        // the p(true) that ends the column node.
                        composer.Z(-737079619);

                        boolean isIos = ((TestState) holder1.getValue()).isIos;
                        boolean isTablet = ((TestState) holder1.getValue()).isTablet;
                        CameraFacing ctFacing = ((TestState) holder1.getValue()).cameraFacing;
                        A1.g_2 img = ((TestState) holder1.getValue()).imageResult;
                        ResultSource selCam = ((TestState) holder1.getValue()).selectedCamera;
                        boolean showCapture = ((TestState) holder1.getValue()).showCapture;

                        boolean chg = composer.h(this.owner);
                        Object end = composer.O();
                        Object next = d1.j_2.a;

                        // Rebuilt only when h reports the owner changed or O returns the d1.j_2.a
                        // marker; otherwise the object stored by j0 on an earlier pass is reused.
                        // The same check guards the three callbacks below.
                        if ((chg) || (end == next)) {

                            end = new TestViewModelAction(this.owner, 0);
                            composer.j0(end);
                        }

                        Function1 selFun = (Function1) end;
                        chg = composer.h(this.owner);
                        end = composer.O();

                        if ((chg) || (end == next)) {

                            end = new TestViewModelAction(this.owner, 1);
                            composer.j0(end);
                        }

                        Function1 inFun = (Function1) end;
                        chg = composer.h(this.owner);
                        end = composer.O();

                        if ((chg) || (end == next)) {

                            // Id 4 falls through to ActionRunner's default branch, which launches
                            // IndividualScreenLoadTask before updating state, whereas id 0
                            // launches TestViewModelCoroutine.
                            end = (Object) new ActionRunner(this.owner, 4);
                            composer.j0(end);
                        }

                        Function0 runFun = (Function0) end;
                        chg = composer.h(this.owner);
                        end = composer.O();

                        if ((chg) || (end == next)) {

                            end = new ActionRunner(this.owner, 0);
                            composer.j0(end);
                        }

                        // The callbacks are passed in the order they were built:
                        // TestViewModelAction 0, TestViewModelAction 1, ActionRunner 4,
                        // ActionRunner 0.
                        CameraTestScreenKt.CameraTestContent(isIos, isTablet, ctFacing, img, selCam, showCapture, false, selFun, inFun, runFun, (Function0) end, null, composer, 0, 2112);
                        composer.p(false);

                    } else {

                        composer.Z(-736193391);

                        // Without camera permission, only the footer is shown under the title.
                        ComponentsKt.footer(0, composer);
                        composer.p(false);
                    }

                    composer.p(true);
                } else {

                    composer.U();
                }

                return Unit.INSTANCE;
            }
            default: {

                app.ui2.F_2 composer = (app.ui2.F_2) c;
                int i3 = ((Integer) i).intValue();

                if (composer.R(i3 & 1, (i3 & 3) != 2)) {

                    // When showCapture is false, an empty group is still opened and closed, so
                    // both branches make the same Z and p calls.
                    if (((TestState) this.stateHolder.getValue()).showCapture) {

                        composer.Z(37676796);

                        Object value = LazyRegistry.capture_image.getValue();
                        String str = H.c_2.F((z6.A_2)value, composer);
                        boolean chg = composer.h(this.owner);
                        Object end = composer.O();
                        Object next = d1.j_2.a;

                        if ((chg) || (end == next)) {

                            // ActionRunner id 3 writes TestState back with false where ids 0 and 4
                            // write true, and it launches no coroutine.
                            end = (Object) new ActionRunner(this.owner, 3);
                            composer.j0(end);
                        }

                        Function0 fun = (Function0) end;
                        ComponentsKt.primaryButton(str, null, fun, composer, 0, 2);
                        composer.p(false);
                    } else {

                        composer.Z(37977589);
                        composer.p(false);
                    }
                } else {

                    composer.U();
                }

                return Unit.INSTANCE;
            }
        }
    }
}
