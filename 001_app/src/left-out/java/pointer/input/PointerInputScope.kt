/*
 * Acts as the continuation of one pointer-input handler: when the handler ends, resumeWith drops
 * this scope from the owner's pendingPointers under owner.lock and passes the result to
 * completion. awaitPointerEvent suspends and stores its continuation and pass for another caller
 * to resume. withTimeoutInternal launches a kind 0 PointerTimeoutSuspendLambda that fails that
 * stored continuation, and cancels it once the block returns or throws.
 */
package pointer.input

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.max
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import node.requireHost
import platform.LayoutConfig

internal class PointerInputScope<R>(
    private val owner: Owner,
    private val completion: CancellableContinuation<R>
) : Density by owner, Continuation<R> {
    override val context: CoroutineContext = EmptyCoroutineContext
    /**
     * Internal so the timeout lambda can fail the pending wait; it holds only the latest
     * awaitPointerEvent call.
     */
    internal var continuation: CancellableContinuation<PointerEvent>? = null
    private var pointerPass = PointerEventPass.Main
    override fun resumeWith(result: Result<R>) {
        synchronized(owner.lock) {
            owner.pendingPointers.remove(this)
        }
        completion.resumeWith(result)
    }

    suspend fun awaitPointerEvent(pass: PointerEventPass): PointerEvent {
        return suspendCancellableCoroutine { cont ->
            pointerPass = pass
            continuation = cont
        }
    }

    // Half of the amount by which the minimum touch target exceeds the node size, per axis
    fun calculateCenterOffset(): Long {
        val touchTarget = with(owner) { owner.requireHost().layoutConfig.minimumTouchTargetSize.toSize() }
        val size: IntSize = owner.size
        val xHalf = max(0f, touchTarget.width - size.width) / 2f
        val yHalf = max(0f, touchTarget.height - size.height) / 2f
        // The x half goes in the high 32 bits and the y half in the low 32 bits as raw float bits;
        // a 48×48 target on a 40×30 node packs 4f and 9f.
        val xBits = xHalf.toRawBits().toLong() shl 32
        val yMask = yHalf.toRawBits().toLong() and 0xffffffffL
        return xBits or yMask
    }

    fun getLayoutConfig(): LayoutConfig = owner.requireHost().layoutConfig

    suspend fun <T> withTimeoutInternal(timeMillis: Long, block: suspend PointerInputScope<R>.() -> T): T {
        // A non-positive timeout fails any pending wait at once, before the block runs.
        if (timeMillis <= 0L) {
            continuation?.resumeWith(Result.failure(PointerTimeoutException(timeMillis)))
        }
        val job = owner.coroutineScope.launch(block = PointerTimeoutSuspendLambda(timeMillis, this))
        try {
            return block()
        } finally {
            // Cancelling in finally keeps the timer from firing after the block has ended.
            job.cancel(CancelTimeoutException)
        }
    }

    /**
     * Only a PointerTimeoutException becomes null; any other exception still propagates.
     */
    suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend PointerInputScope<R>.() -> T): T? =
        try {
            withTimeoutInternal(timeMillis, block)
        } catch (e: PointerTimeoutException) {
            null
        }
}
