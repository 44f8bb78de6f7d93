package app.activation

import androidx.compose.runtime.MutableState as ComposeStateHolder
import app.device.CameraInfo as TorchController
import kotlinx.coroutines.delay

/**
 * Toggles [isDeviceOnline] 10 times, 100 ms apart. When [isInverted] is set, the torch is switched
 * on and off along with the state and turned off at the end. Finally the state is reset and
 * [update] is called.
 */
internal suspend fun blinkTorchCoroutine(
    isDeviceOnline: ComposeStateHolder<Boolean>,
    torchController: TorchController,
    update: () -> Unit,
    isInverted: Boolean
) {
    val count = 10
    val intervalMs = 100L

    // Ten toggles at 100 ms take about one second. An even count returns the state to its starting
    // value before the reset below.
    for (i in 0 until count) {

        // Toggle state
        isDeviceOnline.value = !isDeviceOnline.value

        // Torch follows the current state
        if (isInverted) {
            val shouldTurnOn = isDeviceOnline.value
            if (shouldTurnOn) {
                // With no cameraId, the torch is left untouched and only the state blinks.
                torchController.cameraId?.let {
                    torchController.cameraManager.setTorchMode(it, true)
                }
            } else {
                torchController.cameraId?.let {
                    torchController.cameraManager.setTorchMode(it, false)
                }
            }
        }

        delay(intervalMs)
    }

    // Ensure torch is off at exit
    if (isInverted) {
        torchController.cameraId?.let {
            torchController.cameraManager.setTorchMode(it, false)
        }
    }

    // Reset state
    isDeviceOnline.value = false

    // Run completion callback
    update()
}
