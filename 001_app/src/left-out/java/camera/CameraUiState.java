/*
 * Immutable snapshot of the camera controls and of capture and recording status. The short
 * constructor fills unset controls from a bitmask and always starts with no capture, no error, no
 * recording and zero duration. copy$default then derives new snapshots, replacing lastError and
 * either resetting or keeping the recording fields. equals, hashCode and toString cover all
 * thirteen fields, compare floats with Float.compare and accept null flash, torch and lens values.
 */
package camera;

import camera.options.CameraDeviceType;
import camera.options.CameraLens;
import camera.options.FlashMode;
import camera.options.ImageFormat;
import camera.options.QualityPrioritization;
import camera.options.TorchMode;

import n.ComposeRecomposeHelper;

import S5.Intrinsics;

public final class CameraUiState {
    public final TorchMode torchMode;
    public final CameraLens cameraLens;
    public final CameraDeviceType cameraDeviceType;
    public final ImageFormat imageFormat;
    public final FlashMode flashMode;
    public final QualityPrioritization qualityPrioritization;
    /**
     * Set to 1.0 by the short constructor when its bit 1 is set; maxZoom works the same way with
     * bit 2.
     */
    public final float zoomLevel;
    public final float maxZoom;
    public final boolean isCapturing;
    /**
     * Null when there is no error; the short constructor always sets it to null.
     */
    public final String lastError;
    public final boolean isRecording;
    public final boolean isPaused;
    /**
     * Reset to 0 by copy$default unless bit 4096 is set.
     */
    public final long recordingDurationMs;

    /**
     * Stores every argument as given; flashMode, torchMode, cameraLens and the error text may be
     * null, and equals and hashCode accept that.
     */
    public CameraUiState(float zoomLevel, float maxZoom, FlashMode flashMode, TorchMode torchMode, CameraLens cameraLens, ImageFormat imageFormat, QualityPrioritization qualityPrioritization, CameraDeviceType cameraDeviceType, boolean isCapturing, String str, boolean isRecording, boolean isPaused, long recordingDurationMs) {
        Intrinsics.e(imageFormat, "imageFormat");
        Intrinsics.e(qualityPrioritization, "qualityPrioritization");
        Intrinsics.e(cameraDeviceType, "cameraDeviceType");
        this.zoomLevel = zoomLevel;
        this.maxZoom = maxZoom;
        this.flashMode = flashMode;
        this.torchMode = torchMode;
        this.cameraLens = cameraLens;
        this.imageFormat = imageFormat;
        this.qualityPrioritization = qualityPrioritization;
        this.cameraDeviceType = cameraDeviceType;
        this.isCapturing = isCapturing;
        this.lastError = str;
        this.isRecording = isRecording;
        this.isPaused = isPaused;
        this.recordingDurationMs = recordingDurationMs;
    }

    // Mask bits 0x200..0x1000 keep lastError, isRecording, isPaused and recordingDurationMs from the source.
    public static CameraUiState copy$default(CameraUiState cameraUiState, String str, int i) {
        // The first nine fields are always copied from the source; only the mask decides the last
        // four.
        float f = cameraUiState.zoomLevel;
        float f2 = cameraUiState.maxZoom;
        FlashMode flashMode = cameraUiState.flashMode;
        TorchMode torchMode = cameraUiState.torchMode;
        CameraLens cameraLens = cameraUiState.cameraLens;
        ImageFormat imageFormat = cameraUiState.imageFormat;
        QualityPrioritization qualityPrioritization = cameraUiState.qualityPrioritization;
        CameraDeviceType cameraDeviceType = cameraUiState.cameraDeviceType;
        boolean z = cameraUiState.isCapturing;
        // With bit 512 clear, the str argument becomes lastError even when it is null, so passing
        // null clears the error.
        if ((i & 512) != 0) {
            str = cameraUiState.lastError;
        }
        String str2 = str;
        // A cleared bit resets the field instead of keeping it. copy$default(s, "boom", 0) yields
        // lastError "boom", isRecording and isPaused false and duration 0, while i = 7680 (all
        // four bits) returns a snapshot equal to s.
        boolean z2 = (i & 1024) != 0 ? cameraUiState.isRecording : false;
        boolean z3 = (i & 2048) != 0 ? cameraUiState.isPaused : false;
        long j = (i & 4096) != 0 ? cameraUiState.recordingDurationMs : 0L;
        cameraUiState.getClass();
        Intrinsics.e(imageFormat, "imageFormat");
        Intrinsics.e(qualityPrioritization, "qualityPrioritization");
        Intrinsics.e(cameraDeviceType, "cameraDeviceType");
        return new CameraUiState(f, f2, flashMode, torchMode, cameraLens, imageFormat, qualityPrioritization, cameraDeviceType, z, str2, z2, z3, j);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CameraUiState)) {
            return false;
        }
        CameraUiState cameraUiState = (CameraUiState) obj;
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, which
        // matches Float.hashCode.
        if (Float.compare(this.zoomLevel, cameraUiState.zoomLevel) != 0) {
            return false;
        }
        if (Float.compare(this.maxZoom, cameraUiState.maxZoom) != 0) {
            return false;
        }
        if (this.flashMode != cameraUiState.flashMode) {
            return false;
        }
        if (this.torchMode != cameraUiState.torchMode) {
            return false;
        }
        if (this.cameraLens != cameraUiState.cameraLens) {
            return false;
        }
        if (this.imageFormat != cameraUiState.imageFormat) {
            return false;
        }
        if (this.qualityPrioritization != cameraUiState.qualityPrioritization) {
            return false;
        }
        if (this.cameraDeviceType != cameraUiState.cameraDeviceType) {
            return false;
        }
        if (this.isCapturing != cameraUiState.isCapturing) {
            return false;
        }
        if (!Intrinsics.a(this.lastError, cameraUiState.lastError)) {
            return false;
        }
        if (this.isRecording != cameraUiState.isRecording) {
            return false;
        }
        if (this.isPaused != cameraUiState.isPaused) {
            return false;
        }
        return this.recordingDurationMs == cameraUiState.recordingDurationMs;
    }

    public int hashCode() {
        int iHashCode = Float.hashCode(this.zoomLevel) * 31;
        int iD = ComposeRecomposeHelper.a(this.maxZoom, iHashCode, 31);
        FlashMode flash = this.flashMode;
        // A null enum contributes 0, so snapshots with unset flash, torch or lens still hash in
        // line with equals.
        int iHashCode2 = (iD + (flash == null ? 0 : flash.hashCode())) * 31;
        TorchMode torch = this.torchMode;
        int iHashCode3 = (iHashCode2 + (torch == null ? 0 : torch.hashCode())) * 31;
        CameraLens lens = this.cameraLens;
        int iHashCode4 = (iHashCode3 + (lens == null ? 0 : lens.hashCode())) * 31;
        int iHashCode5 = (this.imageFormat.hashCode() + iHashCode4) * 31;
        // The remaining fields are folded in the same order as equals, and a null lastError
        // contributes 0.
        int iD2 = ComposeRecomposeHelper.d((this.cameraDeviceType.hashCode() + ((this.qualityPrioritization.hashCode() + iHashCode5) * 31)) * 31, 31, this.isCapturing);
        String str = this.lastError;
        return Long.hashCode(this.recordingDurationMs) + ComposeRecomposeHelper.d(ComposeRecomposeHelper.d((iD2 + (str != null ? str.hashCode() : 0)) * 31, 31, this.isRecording), 31, this.isPaused);
    }

    public String toString() {
        // The text uses the label CameraUIState, whose case differs from the class name.
        return "CameraUIState(zoomLevel=" + this.zoomLevel + ", maxZoom=" + this.maxZoom + ", flashMode=" + this.flashMode + ", torchMode=" + this.torchMode + ", cameraLens=" + this.cameraLens + ", imageFormat=" + this.imageFormat + ", qualityPrioritization=" + this.qualityPrioritization + ", cameraDeviceType=" + this.cameraDeviceType + ", isCapturing=" + this.isCapturing + ", lastError=" + this.lastError + ", isRecording=" + this.isRecording + ", isPaused=" + this.isPaused + ", recordingDurationMs=" + this.recordingDurationMs + ")";
    }

    /**
     * Bits 1 and 2 set zoom and max zoom to 1.0, bits 4, 8 and 16 null out flash, torch and lens,
     * and bits 32, 64 and 128 pick JPEG, BALANCED and DEFAULT. For example i = 255 ignores every
     * argument and gives zoom 1.0, max 1.0, no flash, torch or lens, JPEG, BALANCED and DEFAULT.
     */
    public CameraUiState(float f, float f2, FlashMode flashMode, TorchMode torchMode, CameraLens cameraLens, ImageFormat imageFormat, QualityPrioritization qualityPrioritization, CameraDeviceType cameraDeviceType, int i) {
        this((i & 1) != 0 ? 1.0f : f, (i & 2) != 0 ? 1.0f : f2, (i & 4) != 0 ? null : flashMode, (i & 8) != 0 ? null : torchMode, (i & 16) != 0 ? null : cameraLens, (i & 32) != 0 ? ImageFormat.JPEG : imageFormat, (i & 64) != 0 ? QualityPrioritization.BALANCED : qualityPrioritization, (i & 128) != 0 ? CameraDeviceType.DEFAULT : cameraDeviceType, false, null, false, false, 0L);
    }
}
