/*
 * Locks the app after sixty seconds without a heartbeat. The job sleeps for TIMEOUT_MS and then
 * clears both flags. A job cancelled before then never reaches the assignments, because delay
 * throws on cancellation.
 */
package effects

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The unlock timer: the agent's heartbeats keep the app unlocked; without one for [TIMEOUT_MS] the
 * app locks again and shows the device as offline.
 */
class UnlockStateLambda(
    private val isAppUnlocked: MutableState<Boolean>,
    private val isDeviceOnline: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(TIMEOUT_MS)
        isAppUnlocked.value = false
        isDeviceOnline.value = false
    }

    companion object {
        const val TIMEOUT_MS = 60_000L
    }
}
