/*
 * Copies the selected text of a SelectionManager to its clipboard each time it is invoked. The
 * public constructor fixes mode 1, and the when sends every mode to the same copy branch. With the
 * flag set, the selection is first collapsed to its end and the handles are hidden.
 */
package app.camera2

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.getSelectedText
import clipdata.toClipEntry
import selection.SelectionManager
import textfield.HandleState

class ImageLoadCoroutine private constructor(
	private val mode: Int,
	private val target: Any,
	// reload flag for image loads, cancel-selection flag for copies
	private val reload: Boolean
) {
	// The image load (mode 0, onCaptureFinished's) is in src/main at the same path.

	constructor(manager: SelectionManager, cancelSelection: Boolean) : this(1, manager, cancelSelection)

	suspend operator fun invoke() {
		when (mode) {
			else -> {
				val manager = target as SelectionManager
				// A collapsed selection copies nothing and leaves the clipboard untouched.
				val selected = if (!manager.value.selection.collapsed) {
					// The text is taken before any collapse, so it comes from the value that still
					// holds the selection.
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
