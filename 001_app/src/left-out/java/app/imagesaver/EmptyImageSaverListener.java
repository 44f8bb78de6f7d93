/*
 * A no-op listener for image-save and scan callbacks: onStart and onSaveResult do nothing, and
 * onStateChanged only hands its controller to Intrinsics.e under the name "stateHolder".
 */
package app.imagesaver;

import app.camera3.ScanEvent;

import app.saver.ImageSaverListener;

import camera.CameraController;
import camera.ScanCallback;

import app.checks.Intrinsics;

public final class EmptyImageSaverListener implements ImageSaverListener, ScanCallback {
    @Override
    public final void onStart() {
    }

    @Override
    public final void onStateChanged(CameraController cameraController) {
        Intrinsics.e(cameraController, "stateHolder");
    }

    @Override
    public final void onSaveResult(ScanEvent scanEvent) {
    }
}
