/*
 * Supplies two composable bodies for the camera test screen, and the constructor used sets which
 * one runs: the one-argument constructor gives variant 0 and the two-argument one gives variant 1.
 * Variant 0 draws a result panel whose two actions report the camera test through
 * CameraActionCallback. Variant 1 passes the view model on to ActivityResultRegistryKt.content
 * with freshly updated change flags.
 */
package app.camera2;

import kotlin.Unit;

import functions.Function0;
import functions.Function2;

import app.ui2.ChangedFlagsKt;
import app.ui2.Composer;
import app.ui2.ComposerEmpty;
import runtime.EmptyValue;

import app.ui4.ComponentsKt;

import util.ActivityResultRegistryKt;

public final class CameraControlsContent implements Function2 {
    public final /* synthetic */ int variant;
    public final /* synthetic */ CameraViewModel viewModel;

    public /* synthetic */ CameraControlsContent(CameraViewModel cameraViewModel) {
        this.variant = 0;
        this.viewModel = cameraViewModel;
    }

    /**
     * The int argument is never stored, so variant 1 results from choosing this constructor and
     * not from the value passed.
     */
    public /* synthetic */ CameraControlsContent(CameraViewModel cameraViewModel, int i) {
        this.variant = 1;
        this.viewModel = cameraViewModel;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer;
        switch (this.variant) {
            case 0:
                Composer composer2 = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // The body runs only when shouldExecute accepts bit 0 of the flags and the test of
                // the two low bits against 2. For flags 2 that test is false. Otherwise the group
                // is skipped.
                if (composer2.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    Object obj3 = this.viewModel;
                    boolean changed = composer2.changed(obj3);
                    Object rememberedValue = composer2.rememberedValue();
                    EmptyValue emptyValue = ComposerEmpty.Empty;
                    // A new callback is built only when the view model differs from the last run
                    // or no value is stored yet. Otherwise the stored instance is passed again.
                    if (changed || rememberedValue == emptyValue) {
                        rememberedValue = new CameraActionCallback(this.viewModel, 4);
                        composer2.updateRememberedValue(rememberedValue);
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    Object obj4 = this.viewModel;
                    boolean changed2 = composer2.changed(obj4);
                    Object rememberedValue2 = composer2.rememberedValue();
                    if (changed2 || rememberedValue2 == emptyValue) {
                        rememberedValue2 = new CameraActionCallback(this.viewModel, 1);
                        composer2.updateRememberedValue(rememberedValue2);
                    }
                    // The first callback is variant 4, which reports DAMAGED, and the second is
                    // variant 1, which reports PASS.
                    ComponentsKt.resultPanel(false, false, function0, (Function0) rememberedValue2, null, null, composer2, 0, 51);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                composer = (Composer) obj;
                int i = ChangedFlagsKt.updateChangedFlags(1);
                ActivityResultRegistryKt.content(this.viewModel, composer, i);
                return Unit.INSTANCE;
        }
    }
}
