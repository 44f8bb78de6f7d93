/*
 * Answers capability questions about the device. The instance's context, mutableInfo and info are
 * lateinit and must be assigned before capabilities or isEnabled is used, or Kotlin throws
 * UninitializedPropertyAccessException. The companion helpers take a context and need no instance.
 * They read Camera2 characteristics straight from CameraManager.
 */
package app.viewmodel

import android.content.Context
import android.hardware.SensorManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import app.camera3.CameraFilter
import diagnostic.model.DeviceCapabilitiesInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The device's capabilities, filled in once by the Compose root and read by the test catalogue.
 */
class DeviceViewModel {
    lateinit var context: Context
    lateinit var mutableInfo: MutableStateFlow<DeviceCapabilitiesInfo>
    lateinit var info: StateFlow<DeviceCapabilitiesInfo>

    /**
     * A getter, not a stored copy, so it always returns whatever info holds at the moment it is
     * read.
     */
    val capabilities: StateFlow<DeviceCapabilitiesInfo> get() = info

    /** True when the device has a default sensor of [sensorType] (Sensor.TYPE_*). */
    fun isEnabled(sensorType: Int): Boolean =
        (context.getSystemService(Context.SENSOR_SERVICE) as SensorManager).getDefaultSensor(sensorType) != null

    companion object {
        /** True on the first camera whose LENS_FACING equals [facing] (0 front, 1 back). */
        fun isAvailable(context: Context, facing: Int): Boolean {
            val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            // Stops at the first camera that matches, and returns false when the device lists no
            // cameras.
            return manager.cameraIdList.any {
                manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == facing
            }
        }

        /**
         * True when [CameraFilter] (0 telephoto, 1 ultra-wide) picks a back camera for its lens other
         * than the first back camera (the main one) alone. Its focal-length rules (above 4.0 mm, below
         * 2.5 mm) are read here from CameraCharacteristics: CameraX's camera infos need CameraX up.
         */
        fun hasLens(context: Context, filterType: Int): Boolean {
            val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            val backCameras = manager.cameraIdList.map { manager.getCameraCharacteristics(it) }
                .filter { it.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK }
            // A camera counts when any one of its focal lengths passes. A camera that reports no
            // focal lengths never counts.
            val picked = backCameras.filter { camera ->
                camera.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)?.any { if (filterType == 0) it > 4.0f else it < 2.5f } == true
            }
            // For example, with back cameras at 4.3 mm (first) and 2.2 mm, kind 0 picks only the
            // first, which equals take(1), so the result is false. Kind 1 picks the second, so the
            // result is true. A single back camera always gives false.
            return backCameras.size > 1 && picked.isNotEmpty() && picked != backCameras.take(1)
        }
    }
}
