/*
 * Supplies the camera screen's one-argument callbacks into CameraViewModel, chosen by variant.
 * Variant 0 records the given scan event as the view model's active job, which reportStatus later
 * stops. Variant 2 and above write a Boolean into permissionCameraGranted.
 */
package app.camera2;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.camera3.ScanEvent;

import kotlin.jvm.internal.Intrinsics;

public final class CameraStateHandler implements Function1 {
    public final /* synthetic */ int variant;
    public final /* synthetic */ CameraViewModel viewModel;

    public /* synthetic */ CameraStateHandler(CameraViewModel cameraViewModel, int i) {
        this.variant = i;
        this.viewModel = cameraViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                ScanEvent scanEvent = (ScanEvent) obj;
                Intrinsics.checkNotNullParameter(scanEvent, "it");
                this.viewModel.activeJob = scanEvent;
                return Unit.INSTANCE;
            case 1:
                if (obj != null) {
                    throw new ClassCastException();
                }
                Intrinsics.checkNotNullParameter(null, "it");
                return Unit.INSTANCE;
            default:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                MutableStateFlow mutableStateFlow = this.viewModel._state;
                // compareAndSet fails when the state changed after the read, and the copy is then
                // rebuilt from the newer value.
                while (true) {
                    Object value = mutableStateFlow.getValue();
                    CameraUiState cameraUiState = (CameraUiState) value;
                    // Mask 239 lacks only bit 16, so permissionCameraGranted takes booleanValue
                    // and every other field is copied.
                    if (mutableStateFlow.compareAndSet(value, CameraUiState.copy$default(cameraUiState, null, false, false, booleanValue, false, null, 239))) {
                        return Unit.INSTANCE;
                    }
                }
        }
    }
}
