/*
 * Gets the system CameraManager and keeps the first camera id, or null when the device lists no
 * cameras.
 */
package app.device

import android.content.Context
import android.hardware.camera2.CameraManager

public class CameraInfo(context: Context) {
    public val cameraManager: CameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager;
    public val cameraId: String? = cameraManager.getCameraIdList().takeIf { it.isNotEmpty() }?.firstOrNull();

}
