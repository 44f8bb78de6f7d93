/*
 * Polls every two seconds whether something is installed on a connected device. It reports each
 * confirmed change through onChanged and each read failure through onError, and runs until the
 * coroutine is cancelled. lastInstalled and missingReadings carry state between passes, and any
 * disconnect clears the missing count.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun watchMobileAgentInstallation(
    initiallyInstalled: Boolean,
    isConnected: suspend () -> Boolean,
    readInstalled: suspend () -> Boolean?,
    onChanged: suspend (Boolean) -> Unit,
    onError: (Exception) -> Unit
) {
    var lastInstalled = initiallyInstalled
    var missingReadings = 0
    while (coroutineContext.isActive) {
        delay(2000L)
        if (!isConnected()) {
            missingReadings = 0
            continue
        }
        try {
            val installed = withTimeoutOrNull(10000L) { readInstalled() }
            // Stops here if the coroutine was cancelled during the read, before any callback runs.
            coroutineContext.ensureActive()
            if (!isConnected()) {
                missingReadings = 0
                continue
            }
            if (installed == false) {
                missingReadings += 1
            } else {
                missingReadings = 0
            }
            // An install is reported at once; a removal only after two consecutive missing readings.
            val confirmedChange = installed != null &&
                installed != lastInstalled &&
                (installed || missingReadings >= 2)
            // Example: with lastInstalled true, two false readings give counts 1 then 2, so only
            // the second calls onChanged(false). A null from a timeout never changes anything.
            if (confirmedChange) {
                onChanged(installed)
                lastInstalled = installed
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            missingReadings = 0
            onError(error)
        }
    }
}
