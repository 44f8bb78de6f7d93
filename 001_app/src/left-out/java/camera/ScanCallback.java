/*
 * Listener with a start hook and a state hook that receives the CameraController.
 */
package camera;

public interface ScanCallback {
    void onStart();
    void onStateChanged(CameraController cameraController);
}
