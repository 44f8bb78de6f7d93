/*
 * Settles a slider after a drag by reading the drag's value and, if it is a number, animating from
 * the slider's current offset toward it, with a callback tracking the last step.
 */
package app.tasks

import app.dispatch.DragCallback
import app.dispatch.SliderBinding
import app.motion.animateSettle
import kotlin.jvm.internal.Ref

class DragSettleAction(
    private val sliderState: SliderHost,
    private val threshold: Float
) {
    suspend operator fun invoke(dragScope: PointerInput, valueSource: ValueSource, dragValue: Any?) {
        val start = valueSource.read(dragValue)
        // A NaN start means no settle runs.
        if (!start.isNaN()) {
            val last = Ref.FloatRef()
            // A NaN offset is treated as 0f.
            val t = if (sliderState.offset.current().isNaN()) 0f else sliderState.offset.current()
            last.element = t
            val setValue = (sliderState.config.current as SliderBinding).spec
            val move = DragCallback(dragScope, last, 1)
            animateSettle(t, start, threshold, setValue, move)
        }
    }
}
