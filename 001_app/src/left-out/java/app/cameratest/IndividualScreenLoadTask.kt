/*
 * Each instance runs one job chosen by its task number. Cases 0 and 1 stay suspended for as long
 * as their flow keeps being collected. The other cases return after a single load or a single
 * emit. All work goes through the screen model's public flows and state.
 */
package app.cameratest

import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.asImageBitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import response.SuccessResponse

/**
 * Coroutine bodies run for [IndividualDeviceTestScreenModel]; [task] selects which one:
 * 0 and 1 collect the model's update flows, 2 loads the QR code bitmap, 3 and 4 emit navigation effects.
 */
class IndividualScreenLoadTask(
    private val screenModel: IndividualDeviceTestScreenModel,
    private val task: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (task) {
            0 -> screenModel.deviceTestUpdates.collect(IndividualDeviceTestCollector(screenModel, 0))
            1 -> screenModel.authUpdates.collect(IndividualDeviceTestCollector(screenModel, 1))
            2 -> {
                // A missing loader gives a null result, and null is never a SuccessResponse, so
                // the QR bitmap stays unset. Any failed response also leaves the state untouched.
                val result = screenModel.qrCodeLoader?.load()
                if (result is SuccessResponse) {
                    // update may run this lambda again if another writer changes the state first,
                    // so the decode can repeat. copy keeps every other field of the current state.
                    screenModel.state.update { current ->
                        val bytes = result.data
                        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                        current.copy(qrCodeDeepLinkBitmap = bitmap.asImageBitmap())
                    }
                }
            }
            // 3 navigates home. Every other number, including negatives and values above 4, falls
            // through to the back effect.
            3 -> screenModel.uiEffect.emit(NavigateHomeEffect)
            else -> screenModel.uiEffect.emit(NavigateBackEffect)
        }
    }
}
