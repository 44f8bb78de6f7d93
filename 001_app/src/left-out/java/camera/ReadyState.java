/*
 * Ready variant of CameraState pairing a ScanEvent with the current CameraUiState; two states are
 * equal only when both parts are equal.
 */
package camera;

import app.camera3.ScanEvent;

import S5.Intrinsics;

public final class ReadyState extends CameraState {
    public final ScanEvent controller;
    public final CameraUiState uiState;
    public ReadyState(ScanEvent controller, CameraUiState cameraUiState) {
        super();
        Intrinsics.e(cameraUiState, "uiState");
        this.controller = controller;
        this.uiState = cameraUiState;
    }
    public String toString() {
        return "Ready(controller=" + this.controller + ", uiState=" + this.uiState + ")";
    }
    public int hashCode() {
        // The 0 * 31 term adds nothing, so the result is controller.hashCode() * 31 +
        // uiState.hashCode(); hashes 2 and 5 give 67. controller must be non-null here.
        int iHashCode = this.controller.hashCode();
        return this.uiState.hashCode() + ((iHashCode + (0 * 31)) * 31);
    }
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReadyState)) {
            return false;
        }
        ReadyState readyState = (ReadyState) obj;
        if (Intrinsics.a(this.controller, readyState.controller)) {
            return Intrinsics.a(this.uiState, readyState.uiState);
        }
        return false;
    }
}
