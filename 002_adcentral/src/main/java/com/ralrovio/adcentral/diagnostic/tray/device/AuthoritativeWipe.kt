/*
 * Runs one wipe under a server claim: it checks that the request still matches the current test,
 * claims the operation, erases within a time limit, then reports the result. Coroutine
 * cancellation always propagates. Other exceptions either end the attempt silently or mark the
 * erase as FAILED.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.diagnostic.tray.models.DeviceWipeOperation
import com.ralrovio.adcentral.diagnostic.tray.models.DeviceWipeOperationRequest

import java.util.concurrent.CancellationException

import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun executeAuthoritativeWipe(
    request: DeviceWipeOperationRequest,
    currentTestId: () -> Int?,
    exchange: suspend (String, DeviceWipeOperationRequest) -> DeviceWipeOperation,
    erase: suspend () -> String,
    pause: suspend () -> Unit = { delay(2000) }
) {
    if (currentTestId() != request.testId) return
    val claimed = try { exchange("claim", request) } catch (exception: CancellationException) {
        throw exception
    } catch (ignored: Exception) { return }
    // Any mismatch between the claimed echo and the request, or a status other than RUNNING,
    // abandons the wipe without erasing or reporting.
    if (claimed.operationId != request.operationId || claimed.testId != request.testId || claimed.uuid != request.uuid || claimed.status != "RUNNING") return
    // If the test changed after the claim, the erase is skipped but FAILED is still reported.
    val status = if (currentTestId() == request.testId) try {
        // After 180000 ms the erase is cancelled and reported as TIMEOUT.
        withTimeoutOrNull(180000L) { erase() } ?: "TIMEOUT"
    } catch (exception: CancellationException) {
        throw exception
    } catch (ignored: Exception) { "FAILED" } else "FAILED"
    // Report the outcome, retrying until the server echoes it back.
    repeat(30) {
        try {
            val completed = exchange("complete", request.copy(result = status))
            if (completed.operationId == request.operationId && completed.testId == request.testId && completed.uuid == request.uuid && completed.status == status) return
        } catch (exception: CancellationException) {
            throw exception
        } catch (ignored: Exception) {}
        // With the default pause, 30 attempts add about 60 seconds of waiting before the method
        // gives up silently.
        pause()
    }
}
