/*
 * Completes the readiness deferred first, so waiting code is released before the ready callback
 * runs.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import kotlinx.coroutines.CompletableDeferred

internal suspend fun CompletableDeferred<Unit>.runStreamReady(onStreamReady: suspend () -> Unit) {
    complete(Unit)
    onStreamReady()
}
