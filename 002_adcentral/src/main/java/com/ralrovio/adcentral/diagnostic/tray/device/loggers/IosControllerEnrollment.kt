/*
 * Keeps registering a challenge taken from incoming messages, using a background coroutine.
 * onChallenge extracts the challenge. A new challenge cancels the old worker and launches one that
 * retries register with a 5-second timeout and growing backoff, then repeats every minute after
 * success. The worker checks the shared challenge field to drop results for a superseded
 * challenge.
 */
package com.ralrovio.adcentral.diagnostic.tray.device.loggers

import com.ralrovio.adcentral.diagnostic.tray.device.mobileControllerChallenge
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.jvm.Volatile

class IosControllerEnrollment(
    private val scope: CoroutineScope,
    private val register: suspend (String) -> Unit,
    private val onRegistered: () -> Unit,
    private val onFailure: () -> Unit = {},
    private val configuredPublicKey: String? = null,
    private val nowMillis: () -> Long = { System.nanoTime() / 1_000_000 },
) {
    @Volatile
    private var challenge: String? = null

    @Volatile
    private var registeredChallenge: String? = null

    private var worker: Job? = null

    // Shared across workers, so the 250 ms spacing also covers the first attempt after a challenge
    // change.
    private var lastAttemptAt: Long? = null

    @Synchronized
    fun onChallenge(message: String): Boolean {
        val nextChallenge = mobileControllerChallenge(message, configuredPublicKey) ?: return false
        // A repeat of the challenge already being worked on starts nothing; if it is already
        // registered, success is signalled again.
        if (nextChallenge == challenge && worker?.isActive == true) {
            if (registeredChallenge == nextChallenge) onRegistered()
            return false
        }
        challenge = nextChallenge
        registeredChallenge = null
        worker?.cancel()
        worker = scope.launch {
            var failedAttempts = 0
            while (isActive) {
                // Keep at least 250 ms between consecutive attempts
                lastAttemptAt?.let { delay((250L - (nowMillis() - it)).coerceAtLeast(0)) }
                ensureActive()
                lastAttemptAt = nowMillis()
                val registered = try {
                    // A timeout yields null, so it counts as a failed attempt just like a thrown
                    // exception.
                    withTimeoutOrNull(5_000) {
                        register(nextChallenge)
                        true
                    } == true
                } catch (e: CancellationException) {
                    // Rethrown so that cancelling the worker ends the loop instead of counting as
                    // a failure.
                    throw e
                } catch (e: Exception) {
                    false
                }
                ensureActive()
                // Drops the result if a newer challenge was set while register ran.
                if (challenge != nextChallenge) return@launch
                if (registered) {
                    failedAttempts = 0
                    registeredChallenge = nextChallenge
                    onRegistered()
                    // While the worker is active, the same challenge is registered again every
                    // minute.
                    delay(60_000)
                } else {
                    onFailure()
                    // Doubles from 250 ms per failure: 250, 500, 1000, 2000, 4000, then 8000
                    // capped to 5000.
                    val delayMillis = (250L shl failedAttempts.coerceAtMost(5)).coerceAtMost(5_000)
                    failedAttempts = (failedAttempts + 1).coerceAtMost(5)
                    delay(delayMillis)
                }
            }
        }
        return true
    }
}
