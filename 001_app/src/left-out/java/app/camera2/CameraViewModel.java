package app.camera2;

import app.activation.UtilRepository;

import coroutines.BuildersKt;

import flow.MutableSharedFlow;
import flow.MutableStateFlow;
import flow.SharedFlowKt;
import flow.StateFlow;

import diagnostic.model.CameraFacing;
import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestResult;
import diagnostic.model.TestType;

import events.EventChannel;

import repository.DeviceRepository;

import app.device.AgentLogger;

import app.camera3.ScanEvent;

import cameras.CameraDevice;

import app.util.DeviceTestComposables;

import jvm.Intrinsics;

import model.ScreenModel;

/**
 * Screen model for one camera test, identified by testId. activeJob holds the latest scan event
 * from the controls and may be null.
 */
public final class CameraViewModel extends ScreenModel {
    // The fields, the constructor and reportStatus are in src/main at the same path.

    public final void onCaptureFinished(boolean z) {
        // Any Throwable from launching the image load is dropped, and showCapture is still set
        // afterwards.
        try {
            BuildersKt.launch(DeviceTestComposables.screenModelScope(this), null, new ImageLoadCoroutine(z, this, null), 3);
        } catch (Throwable th) {
        }
        MutableStateFlow mutableStateFlow = this.state;
        while (true) {
            Object value = mutableStateFlow.getValue();
            CameraUiState cameraUiState = (CameraUiState) value;
            // Mask 191 clears only bit 64, so showCapture becomes true and everything else is
            // kept.
            if (mutableStateFlow.compareAndSet(value, CameraUiState.copy$default(cameraUiState, null, false, false, false, true, null, 191))) {
                return;
            }
        }
    }
}
