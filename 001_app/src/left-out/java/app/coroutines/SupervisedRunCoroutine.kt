package app.coroutines

import app.mutation.MutationPriority
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job

/**
 * Runs the scroll animation. Pending requests are resumed on success. They are cancelled
 * with the cancellation cause, if any, once the run ends.
 */
internal fun runScrollAnimation(
    node: ScrollRequestNode,
    animation: DeltaAnimation,
    spec: ScrollSpec,
    containerSize: Long,
): suspend CoroutineScope.() -> Unit = {
    var cancellation: CancellationException? = null
    val job = coroutineContext.job
    try {
        node.isAnimating = true
        node.scroller.scroll(
            MutationPriority.Default,
            animateScroll(animation, node, spec, containerSize, job),
        )
        node.pendingRequests.resumeAll()
    } catch (e: CancellationException) {
        // Kept so the finally block cancels pending requests with this cause; rethrown so the job
        // still ends cancelled.
        cancellation = e
        throw e
    } finally {
        node.isAnimating = false
        // After success, resumeAll has already run; other exceptions leave cancellation null.
        node.pendingRequests.cancelAll(cancellation)
        node.isTracking = false
    }
}
