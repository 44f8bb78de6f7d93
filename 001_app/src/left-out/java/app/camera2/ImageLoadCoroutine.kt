package app.camera2

import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.getSelectedText
import clipdata.toClipEntry
import imaging.ImageResultBytes
import kotlinx.coroutines.flow.update
import selection.SelectionManager
import textfield.HandleState

class ImageLoadCoroutine private constructor(
	private val mode: Int,
	private val target: Any,
	// reload flag for image loads, cancel-selection flag for copies
	private val reload: Boolean
) {
	constructor(reload: Boolean, target: CameraViewModel) : this(0, target, reload)

	constructor(manager: SelectionManager, cancelSelection: Boolean) : this(1, manager, cancelSelection)

	suspend operator fun invoke() {
		when (mode) {
			0 -> {
				val model = target as CameraViewModel
				// On reload the active job is not awaited, so test is null and the image is left
				// as it is.
				val test = if (!reload) model.activeJob?.await() else null
				if (test is ImageResultBytes) {
					// update may rerun this lambda if the state changes concurrently, so the
					// bitmap can be decoded more than once.
					model.testId.update { testId ->
						val decoded = BitmapFactory.decodeByteArray(test.bytes, 0, test.bytes.size)
						testId.copy(imageResult = decoded.asImageBitmap())
					}
				}
			}
			else -> {
				val manager = target as SelectionManager
				// A collapsed selection copies nothing and leaves the clipboard untouched.
				val selected = if (!manager.value.selection.collapsed) {
					val text = manager.value.getSelectedText()
					if (reload) {
						// The cursor is moved to the end of the copied range and the handles are
						// hidden.
						val end = manager.value.selection.max
						val collapsed = SelectionManager.createTextFieldValue(manager.value.annotatedString, TextRange(end, end))
						manager.onValueChange(collapsed)
						manager.setHandleState(HandleState.None)
					}
					text
				} else {
					null
				}
				// With no clipboard the copied text is dropped.
				if (selected != null) {
					manager.clipboard?.setClipEntry(selected.toClipEntry())
				}
			}
		}
	}
}
