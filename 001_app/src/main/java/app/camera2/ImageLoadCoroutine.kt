package app.camera2

import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.asImageBitmap
import app.camera3.ImageResultBytes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * The image load of onCaptureFinished. The text-field copy lambda it was merged with waits in
 * src/left-out at the same path (README).
 */
class ImageLoadCoroutine(
	// reload flag for image loads
	private val reload: Boolean,
	private val model: CameraViewModel
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
		// On reload the active job is not awaited, so test is null and the image is left
		// as it is.
		val test = if (!reload) model.activeJob?.await() else null
		if (test is ImageResultBytes) {
			// update may rerun this lambda if the state changes concurrently, so the
			// bitmap can be decoded more than once.
			model._state.update { state ->
				val decoded = BitmapFactory.decodeByteArray(test.bytes, 0, test.bytes.size)
				// Mask 127 replaces only imageResult.
				CameraUiState.`copy$default`(state, null, false, false, false, false, decoded.asImageBitmap(), 127)
			}
		}
	}
}
