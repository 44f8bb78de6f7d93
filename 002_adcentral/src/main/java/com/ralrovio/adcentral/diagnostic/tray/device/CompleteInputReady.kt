/*
 * Signals readiness by completing the deferred with Unit; calls after the first change nothing.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import kotlinx.coroutines.CompletableDeferred

internal suspend fun CompletableDeferred<Unit>.completeInputReady() {
    complete(Unit)
}
