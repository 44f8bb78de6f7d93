/*
 * Moves the scroll position toward the value in target, which an ActionHandler of kind 0 may
 * change while the loop runs. Each pass clears the shared running flag, jumps at most maxStep, and
 * animates the rest in up to 100 steps. ScrollController.scrollAnimatorStep then decides whether
 * to go on, and the loop ends when the flag is still false at the top.
 */
package app.coroutines

import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

internal suspend fun scrollAnimator(
    target: Ref.FloatRef,
    scope: ScrollScope,
    dragState: Ref.ObjectRef<w0.j_2>,
    latestEvent: Ref.ObjectRef<ScrollState>,
    maxStep: Float,
    controller: ScrollController,
    stepSize: Float,
    converter: ScrollConverter
): Unit {
    val running = Ref.BooleanRef()
    running.element = true
    while (true) {
        if (!running.element) {
            return
        }
        running.element = false
        val delta = target.element - (dragState.element.T.value as Number).toFloat()
        val finished = latestEvent.element.done
        if (!finished) {
            val absDelta = kotlin.math.abs(delta)
            // For example, target 500, value 100, maxStep 200 and stepSize 10 give a jump of 200
            // to 300, then 20 animation steps, and 30 passed to scrollAnimatorStep.
            if (!(absDelta < maxStep)) {
                // Large distances are covered by a capped step followed by a short animation.
                val signed = kotlin.math.sign(delta) * maxStep
                controller.apply(scope, signed)
                val animatable = dragState.element
                val next = w0.d_2.h(animatable, (animatable.T.value as Number).toFloat() + signed)
                dragState.element = next
                val steps = (kotlin.math.abs(target.element - (next.T.value as Number).toFloat()) / stepSize).roundToInt()
                val count = if (steps > 100) 100 else steps
                val animation = dragState.element
                val targetValue = target.element
                val onFrame = ActionHandler(controller, latestEvent, target, converter, running, 0)
                val previous = Ref.FloatRef()
                previous.element = (animation.T.value as Number).toFloat()
                w0.d_2.f(
                    animation,
                    targetValue,
                    w0.d_2.o(count, 2, w0.v_2.b),
                    ScrollFrameHandler(previous, controller, scope, onFrame, 1)
                )
                // scrollAnimatorStep is asked only if no frame set the flag, and it receives 50
                // minus count.
                if (!running.element) {
                    running.element = ScrollController.scrollAnimatorStep(controller, latestEvent, target, converter, dragState, 50L - count)
                }
                continue
            }
        }
        // When the event is done or the gap is under maxStep, the whole delta is applied at once.
        controller.apply(scope, delta)
        running.element = ScrollController.scrollAnimatorStep(controller, latestEvent, target, converter, dragState, 50L)
    }
}
