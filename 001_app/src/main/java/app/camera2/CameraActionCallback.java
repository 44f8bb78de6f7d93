/*
 * Supplies the camera screen's no-argument actions, each bound to one view model and chosen by
 * variant. Variant 0 clears the capture view. Variants 1 and 4 report the test as PASS and
 * DAMAGED. Variants 2 and 3 call onCaptureFinished with false and true.
 */
package app.camera2;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import diagnostic.model.TestResult;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class CameraActionCallback implements Function0 {
    public final /* synthetic */ int variant;
    public final /* synthetic */ CameraViewModel viewModel;

    public /* synthetic */ CameraActionCallback(CameraViewModel cameraViewModel, int i) {
        this.variant = i;
        this.viewModel = cameraViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                MutableStateFlow mutableStateFlow = this.viewModel._state;
                // compareAndSet fails if another writer changed the state between the read and the
                // write. The loop then rebuilds the copy from the new value, so that concurrent
                // update is not lost.
                while (true) {
                    Object value = mutableStateFlow.getValue();
                    CameraUiState cameraUiState = (CameraUiState) value;
                    // Hide the capture and drop the captured image, keeping the rest of the state
                    if (mutableStateFlow.compareAndSet(value, CameraUiState.copy$default(cameraUiState, null, false, false, false, false, null, 63))) {
                        return Unit.INSTANCE;
                    }
                }
            case 1:
                this.viewModel.reportStatus(TestResult.PASS);
                return Unit.INSTANCE;
            case 2:
                this.viewModel.onCaptureFinished(false);
                return Unit.INSTANCE;
            case 3:
                this.viewModel.onCaptureFinished(true);
                return Unit.INSTANCE;
            // Variant 4, and any value not listed above, reports DAMAGED.
            default:
                this.viewModel.reportStatus(TestResult.DAMAGED);
                return Unit.INSTANCE;
        }
    }
}
