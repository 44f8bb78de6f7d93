/*
 * Marks a stream as ready by completing a shared deferred, which releases its awaiters, and then
 * runs the supplied suspend callback.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import kotlinx.coroutines.CompletableDeferred

internal class StreamReadySignal(
    private val streamReady: CompletableDeferred<Unit>,
    private val onStreamReady: suspend () -> Unit,
) {
    suspend operator fun invoke() {
        // Completing first means awaiters are released even if the callback suspends or throws. A
        // later call leaves the deferred unchanged but still runs the callback.
        streamReady.complete(Unit)
        onStreamReady()
    }
}
