/*
 * Launches a job that awaits every stream within the timeout (20 seconds by default), then sends
 * "READY", or "FAILED" on timeout, only while isCurrent() still returns true.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

internal fun launchExternalDiagnosticsReadiness(
    scope: CoroutineScope,
    streams: List<Deferred<Unit>>,
    isCurrent: () -> Boolean,
    send: suspend (String) -> Unit,
    timeoutMillis: Long = 20_000,
): Job = scope.launch {
    val ready = withTimeoutOrNull(timeoutMillis) { streams.forEach { it.await() }; true } == true
    if (isCurrent()) send(if (ready) "READY" else "FAILED")
}
