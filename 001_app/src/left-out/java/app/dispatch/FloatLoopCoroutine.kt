package app.dispatch

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animate
import app.tasks.PointerInput
import app.tasks.ValueSource

/**
 * Animates from the owner's current position to the target sampled from a [ValueSource],
 * forwarding every animation step to the [PointerInput] scope.
 */
internal class FloatLoopCoroutine(
    private val owner: TextFieldOwner,
    private val k: Float,
    private val spec: AnimationSpec<Float>
) : suspend (PointerInput, ValueSource, SuspendDispatch) -> Unit {

    override suspend fun invoke(
        scope: PointerInput,
        source: ValueSource,
        dispatch: SuspendDispatch
    ) {
        val target = source.sample(dispatch)
        // A NaN sample means there is no target, so nothing animates.
        if (!target.isNaN()) {
            // A NaN layout value is treated as a start of 0.
            var previous = if (owner.textField.layout.value.isNaN()) { 0f } else { owner.textField.layout.value }

            // Each frame forwards only the change since the last frame, so the scrolls add up to
            // target minus start. For example, start 0, target 100 and frames at 30, 70, 100
            // scroll by 30, 40, 30.
            animate(previous, target, k, spec) { value, _ ->
                scope.scrollBy(value - previous)
                previous = value
            }
        }
    }
}
