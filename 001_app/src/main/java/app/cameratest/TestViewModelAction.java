/*
 * Three callbacks into a CameraTestViewModel, picked by index. Index 0 stores the ScanEvent it
 * receives as the view model's activeJob, which submitResult later stops. Index 1 only rejects
 * null. Any other index takes a Boolean and writes it to permissionCameraGranted. Each returns
 * Unit.
 */
package app.cameratest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.camera3.ScanEvent;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class TestViewModelAction implements Function1 {
    public final int index;
    public final CameraTestViewModel viewModel;

    public TestViewModelAction(CameraTestViewModel cameraTestViewModel, int i) {
        this.index = i;
        this.viewModel = cameraTestViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                ScanEvent scanEvent = (ScanEvent) obj;
                Intrinsics.checkNotNullParameter(scanEvent, "it");
                CameraTestViewModel cameraTestViewModel = this.viewModel;
                cameraTestViewModel.getClass();
                // Overwrites the previous reference, so submitResult stops only the job stored
                // last.
                cameraTestViewModel.activeJob = scanEvent;
                break;
            case 1:
                // The branch changes no state.
                Intrinsics.checkNotNullParameter(obj, "it");
                CameraTestViewModel cameraTestViewModel2 = this.viewModel;
                cameraTestViewModel2.getClass();
                break;
            default:
                // Unboxing fails on null or on a non-Boolean argument.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                MutableStateFlow mutableStateFlow = this.viewModel._state;
                while (true) {
                    Object value = mutableStateFlow.getValue();
                    // Mask 959 clears only bit 64, so permission is the one field updated; the
                    // loop retries when another writer changed the state first.
                    if (mutableStateFlow.compareAndSet(value, TestState.copy((TestState) value, null, null, null, false, false, null, booleanValue, false, null, 959))) {
                        break;
                    }
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
