/*
 * Runs one of three suspend actions picked by kind, casting the untyped first argument to the
 * target that action needs and using delayMs as its number. Kind 0, set by the secondary
 * constructor, is the pointer timeout timer; 1 animates an AnimatedValue to PackedPoint(delayMs);
 * any other kind passes delayMs to a GestureNode handler.
 */
package pointer.input

import geometry.PackedPoint
import gesture.GestureNode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import motion.AnimatedValue
import theme.MotionDefaults

internal class PointerTimeoutSuspendLambda(
    val ptrException: Any,
    val delayMs: Long,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    constructor(delayMs: Long, scope: PointerInputScope<*>) : this(scope, delayMs, 0)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                // Waits in two steps, then fails the pending awaitPointerEvent call
                delay(delayMs - 8L)
                delay(8L)
                (ptrException as PointerInputScope<*>).continuation
                    ?.resumeWith(Result.failure(PointerTimeoutException(delayMs)))
            }
            1 -> (ptrException as AnimatedValue).animateTo(PackedPoint(delayMs), MotionDefaults.spec)
            else -> (ptrException as GestureNode).handler.handle(delayMs)
        }
    }
}
