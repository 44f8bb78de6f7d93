package app.coroutines

import app.convert.SelectionRange
import app.mapping.OffsetMapper
import app.text.selection.FieldSelectionState
import app.text.selection.TextSession
import kotlinx.coroutines.Job

/**
 * Scroll block: sets the starting delta of [animation] and runs it with
 * step and finish callbacks.
 */
internal fun animateScroll(
    animation: DeltaAnimation,
    node: ScrollRequestNode,
    spec: ScrollSpec,
    containerSize: Long,
    job: Job,
): suspend ScrollerScope.() -> Unit = {
    animation.value = node.computeDelta(spec, containerSize)
    val step = StepCallback(node, animation, job, this)
    val finish = FinishCallback(node, animation, spec, 0)
    animation.animate(step, finish)
}

/**
 * Resolves [range] for [text] in the session. The state is updated only if the result
 * differs from [previousRange] and the text and mapper are still the current ones.
 */
internal fun applyResolvedRange(
    text: String,
    range: SelectionRange,
    previousRange: SelectionRange?,
    state: FieldSelectionState,
    offsetMapper: OffsetMapper,
): suspend TextSession.() -> Unit = {
    val resolved = resolveRange(text, range)
    if (resolved != null) {
        val start = resolved.start
        offsetMapper.validateOffset(start)
        val end = resolved.end
        offsetMapper.validateOffset(end)
        val adjusted = SelectionRange(start, end)
        // === needs the very same mapper instance; together with the text check, this drops the
        // result if the field changed meanwhile.
        if (adjusted != previousRange && state.snapshot().value.text == text && offsetMapper === state.offsetMapper) {
            // The snapshot is read again so the range is applied to the current value.
            state.onValueChange(FieldSelectionState.withRange(state.snapshot().value, adjusted))
            // lastRange moves only when a change was actually sent.
            state.lastRange = adjusted
        }
    }
}
