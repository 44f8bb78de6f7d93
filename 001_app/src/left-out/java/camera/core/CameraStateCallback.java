/*
 * Receives camera open, close, disconnect and error notifications, each with a CameraEvent.
 */
package camera.core;

public interface CameraStateCallback {
    void onClosed(CameraEvent event);

    void onDisconnected(CameraEvent event);

    void onError(CameraEvent event);

    void onOpened(CameraEvent event);
}
