/*
 * Serves text-field semantics actions as one function object, choosing behaviour by mode. Mode 0
 * writes an autofill value, mode 1 appends the current layout result to a caller-supplied list,
 * mode 2 replaces the whole text, and any other mode inserts text at the selection. All modes read
 * and write the shared node.state.
 */
package app.editor

import actions.TextAction
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.FinishComposingTextCommand
import androidx.compose.ui.text.input.TextFieldValue
import autofill.AutofillData

class EditorCallback(private val node: TextFieldSemanticsNode, private val mode: Int) : (Any?) -> Any? {

	// the action argument is not used; it selects the insert-text callback
	constructor(node: TextFieldSemanticsNode, action: TextAction) : this(node, 3)

	override fun invoke(arg: Any?): Any? {
		when (mode) {
			0 -> {
				val autofillData = arg as AutofillData
				node.state.autofillActive.value = true
				node.state.autofillHighlighted.value = true
				val state = node.state
				var sequence: CharSequence? = null
				if (autofillData.platformValue.isText) {
					sequence = autofillData.platformValue.textValue
				}
				TextFieldSemanticsNode.updateText(state, sequence as String, node.editable)
				return true
			}
			1 -> {
				@Suppress("UNCHECKED_CAST")
				val list = arg as MutableList<Any?>
				// With no layout computed yet, the list is left unchanged and false is returned.
				if (node.state.layoutResult != null) {
					val holder = node.state.layoutResult
					list.add(holder!!.value)
					return true
				}
				return false
			}
			2 -> {
				val text = arg as AnnotatedString
				TextFieldSemanticsNode.updateText(node.state, text.text, node.editable)
				return true
			}
			else -> {
				val text = arg as AnnotatedString
				// A read-only field refuses insertion and reports false without touching state.
				if (!node.editable) {
					return false
				}
				val session = node.state.inputSession
				// With an active input session, the pending composition is finished first. The
				// text is then committed with cursor position 1, which places the cursor after it.
				// The same new value goes to the session and to onValueChange, so they stay in
				// step.
				if (session != null) {
					val ops = listOf(FinishComposingTextCommand(), CommitTextCommand(text, 1))
					val state = node.state
					val processor = state.processor
					val onValueChange = state.onValueChange
					val newValue = processor.apply(ops)
					session.updateState(null, newValue)
					onValueChange(newValue)
				} else {
					// replace the selection and put the cursor after the inserted text
					val value = node.value
					val newText = value.text.replaceRange(value.selection.start, value.selection.end, text).toString()
					// For text "abcd" with selection 1..3, inserting "XY" gives "aXYd", and the
					// cursor lands at 1 + 2 = 3.
					val cursor = node.value.selection.start + text.text.length
					node.state.onValueChange(TextFieldValue(newText, TextRange(cursor, cursor)))
				}
				return true
			}
		}
	}
}
