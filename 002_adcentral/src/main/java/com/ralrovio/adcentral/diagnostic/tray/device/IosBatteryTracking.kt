/*
 * Tracks battery readings for iOS devices with one Capture per udid, and publishes merged
 * snapshots for a station and test. A caller opens a capture with begin and hands it the first
 * persisted snapshot through created, which starts a polling coroutine; refresh forces a read, and
 * eject, disconnect and stop end captures. Each read goes through update under the udid's mutex
 * from lifecycleLock. It merges new values over the last observed snapshot and publishes only when
 * the result differs from the last acknowledged one. Charge mode is held back until a delay after
 * the first snapshot, and update checks again that its capture is still current after each
 * suspending call.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.DeviceBatteryStatusInfo
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout

private const val INITIAL_CHARGING_DELAY_MS = 20_000L

/**
 * True when at least one of the five battery fields is set; a reading with none counts as empty,
 * and the merge and update both skip it.
 */
internal fun DeviceBatteryStatusInfo.IOS.hasBatteryValues(): Boolean =
    batteryLevel != null || chargeMode != null || temperature != null ||
            chargeTimes != null || batteryHealth != null

/**
 * Example: previous has level 80; current has temperature 30 and no level; the result has level 80
 * and temperature 30.
 */
internal fun mergeBatterySnapshot(
    previous: DeviceBatteryStatusInfo.IOS?,
    current: DeviceBatteryStatusInfo.IOS?
): DeviceBatteryStatusInfo.IOS? {
    if (current == null || !current.hasBatteryValues()) return previous

    // Missing values fall back to the previous snapshot; the fourth field is always cleared.
    return current.copy(
        temperature = current.temperature ?: previous?.temperature,
        batteryLevel = current.batteryLevel ?: previous?.batteryLevel,
        chargeTimes = current.chargeTimes ?: previous?.chargeTimes,
        null,
        chargeMode = current.chargeMode ?: previous?.chargeMode,
        batteryHealth = current.batteryHealth ?: previous?.batteryHealth,
    )
}

/**
 * update runs reads and publishes for one device one at a time only if lifecycleLock returns the
 * same Mutex for a udid; nowMillis is monotonic and is compared against chargingReadAfter.
 */
internal class IosBatteryTracking(
    private val scope: CoroutineScope,
    private val lifecycleLock: (String) -> Mutex,
    private val isConnected: suspend (udid: String, stationId: Int) -> Boolean,
    private val read: suspend (udid: String) -> DeviceBatteryStatusInfo.IOS?,
    private val publish: suspend (stationId: Int, testId: Int, snapshot: DeviceBatteryStatusInfo.IOS) -> Unit,
    private val log: (String) -> Unit = {},
    private val nowMillis: () -> Long = { System.nanoTime() / 1_000_000 }
) {
    // Each new or rotated capture takes the next value, so trace lines from different captures of
    // one device can be told apart.
    private val generations = AtomicLong()
    private val captures = ConcurrentHashMap<String, Capture>()
    // Udids that begin refuses until disconnect or stop clears them.
    private val ejected: MutableSet<String> = ConcurrentHashMap.newKeySet()

    @Volatile
    private var closed = false

    // Whether a capture is still live is decided by identity against the captures map, not by
    // equality; observed is the latest merged reading and acknowledged the last one that was
    // published.
    internal class Capture(
        val udid: String,
        val stationId: Int,
        val generation: Long
    ) {
        var testId: Int? = null
        var observed: DeviceBatteryStatusInfo.IOS? = null
        var acknowledged: DeviceBatteryStatusInfo.IOS? = null
        var job: Job? = null
        /**
         * Monotonic time after which a missing charge mode is taken from the device instead of
         * being forced to null; it is set at most once per capture.
         */
        var chargingReadAfter: Long? = null
    }

    fun begin(udid: String, stationId: Int): Capture? {
        if (closed || udid in ejected) return null

        // An existing capture for the same station is kept, so repeated begin calls share one
        // polling job; a different station cancels the old job and starts a new generation.
        val capture = captures.compute(udid) { _, previous ->
            if (previous == null || previous.stationId != stationId) {
                previous?.job?.cancel()
                Capture(
                    udid = udid,
                    stationId = stationId,
                    generation = generations.incrementAndGet()
                )
            } else {
                previous
            }
        }
        // Checked again because eject or stop may run while compute is still working; the capture
        // just stored is then dropped.
        if (closed || udid in ejected) {
            captures.remove(udid)?.job?.cancel()
            return null
        }
        return capture
    }

    // Identity is checked both before and after the suspending connectivity query, because the
    // capture can be replaced, removed or closed while that query waits.
    suspend fun isCurrent(capture: Capture): Boolean {
        if (closed || captures[capture.udid] !== capture) return false
        if (!isConnected(capture.udid, capture.stationId)) return false
        return !closed && captures[capture.udid] === capture
    }

    fun fullSnapshot(
        capture: Capture,
        value: DeviceBatteryStatusInfo.IOS?,
        reason: String
    ): DeviceBatteryStatusInfo.IOS? {
        trace(capture, reason, "native-dto", value)
        // Charge mode is kept only after an earlier snapshot that had one was acknowledged; until
        // then it is set to null.
        val snapshot = mergeBatterySnapshot(capture.observed, value)
            ?.let { merged ->
                if (capture.acknowledged?.chargeMode == null) merged.copy(chargeMode = null) else merged
            }
        trace(capture, reason, "read", snapshot)
        return snapshot
    }

    fun created(
        capture: Capture,
        testId: Int,
        snapshot: DeviceBatteryStatusInfo.IOS?
    ): Capture? {
        if (captures[capture.udid] !== capture || closed) return null

        // A different test rotates to a fresh Capture and cancels the old job; replace returns
        // false if another caller swapped the entry first. The recursion runs once, because the
        // rotated capture's testId is null.
        if (capture.testId != null && capture.testId != testId) {
            capture.job?.cancel()
            val rotated = Capture(
                udid = capture.udid,
                stationId = capture.stationId,
                generation = generations.incrementAndGet()
            )
            if (!captures.replace(capture.udid, capture, rotated)) return null
            return created(rotated, testId, snapshot)
        }

        capture.testId = testId
        capture.observed = snapshot
        capture.acknowledged = snapshot
        // Example: created at time 1000 with no charge mode sets the deadline to 21000.
        if (capture.chargingReadAfter == null && snapshot?.chargeMode == null) {
            // Keep the first post-plug read alive until the charger state has had
            // time to appear.
            capture.chargingReadAfter = nowMillis() + INITIAL_CHARGING_READ_DELAY_MS
        }
        trace(capture, "full-upsert", "persisted", snapshot)
        // A job that is still running is reused, so a second call for the same test only resets
        // the snapshots.
        if (capture.job?.isActive != true) {
            capture.job = scope.launch {
                var delayMs = 2_000L
                var unchangedAcknowledgements = 0
                var retryDelayMs = 2_000L
                while (currentCoroutineContext().isActive) {
                    delay(delayMs)
                    val attemptStartedAt = nowMillis()
                    // Example: before the deadline with no successes yet the reason is follow-up;
                    // after the deadline with charge mode still unacknowledged it is
                    // initial-charging; after two successes it is periodic.
                    val reason = when {
                        capture.acknowledged?.chargeMode == null &&
                            attemptStartedAt >= (capture.chargingReadAfter ?: Long.MAX_VALUE) -> {
                            "initial-charging"
                        }
                        unchangedAcknowledgements < UNCHANGED_ACKNOWLEDGEMENTS -> "follow-up"
                        else -> "periodic"
                    }
                    val acknowledged = update(capture, reason)
                    // Polling stops once the capture has been rotated, replaced or removed.
                    if (captures[capture.udid] !== capture) break
                    // Every true result counts, whether or not it published; the next wait is 3 s
                    // after the first and PERIODIC_MS after that.
                    if (acknowledged) {
                        unchangedAcknowledgements++
                        retryDelayMs = 2_000L
                        delayMs = when (unchangedAcknowledgements) {
                            1 -> 3_000L
                            2 -> PERIODIC_MS
                            else -> PERIODIC_MS
                        }
                    } else {
                        // Failures back off by doubling up to the cap, giving waits of 2, 4, 8 and
                        // then 15 seconds, and one success resets the backoff to 2 s.
                        delayMs = retryDelayMs
                        retryDelayMs = (retryDelayMs * 2).coerceAtMost(PERIODIC_MS)
                    }
                    // Example: with a deadline of 21000 and an attempt at 18000, a 15000 ms wait
                    // is cut to about 3000, so the next attempt lands at the deadline.
                    if (capture.acknowledged?.chargeMode == null) {
                        val remainingUntilChargingDeadline =
                            (capture.chargingReadAfter ?: nowMillis()) - nowMillis()
                        if (attemptStartedAt < (capture.chargingReadAfter ?: 0L)) {
                            delayMs = delayMs.coerceAtMost(remainingUntilChargingDeadline.coerceAtLeast(0L))
                        }
                    }
                }
            }
        }
        return capture
    }

    suspend fun refresh(
        udid: String,
        stationId: Int,
        testId: Int
    ): Boolean {
        // A manual read runs only for the capture's own station and test.
        val capture = captures[udid] ?: return false
        return capture.stationId == stationId
            && capture.testId == testId
            && update(capture, "manual")
    }

    // Returns false when no test is set, the capture is stale, the read or publish times out or
    // fails, the reading is empty, or charge mode is still missing after the deadline.
    private suspend fun update(
        capture: Capture,
        reason: String
    ): Boolean = lifecycleLock(capture.udid).withLock {
        try {
            val testId = capture.testId ?: return@withLock false
            if (!isCurrent(capture)) return@withLock false

            // Both flags are fixed before the read, so the time the attempt started decides
            // whether charge mode is accepted.
            val awaitingCharging = capture.acknowledged?.chargeMode == null
            val chargingReadExpired = nowMillis() >= (capture.chargingReadAfter ?: Long.MAX_VALUE)
            val raw = withTimeout(BATTERY_OPERATION_TIMEOUT_MS) {
                read(capture.udid)
            }
            // A job cancelled during the read stops here instead of using that reading.
            currentCoroutineContext().ensureActive()
            if (!isCurrent(capture)) return@withLock false
            trace(capture, reason, "native-dto", raw)
            val snapshot = mergeBatterySnapshot(capture.observed, raw)?.let { snapshot ->
                if (!awaitingCharging) {
                    snapshot
                } else {
                    // While charging is still unknown, only take the raw charge
                    // mode once the initial delay has passed.
                    snapshot.copy(
                        chargeMode = if (chargingReadExpired) {
                            raw?.chargeMode
                        } else {
                            null
                        }
                    )
                }
            }
            trace(capture, reason, "read", snapshot)
            // An empty read is still traced but leaves observed unchanged.
            if (raw == null || !raw.hasBatteryValues()) return@withLock false

            capture.observed = snapshot
            // acknowledged moves forward only after publish returns and the capture is still
            // current, so a publish that failed or timed out is tried again on the next pass.
            if (snapshot != null && snapshot != capture.acknowledged) {
                withTimeout(BATTERY_OPERATION_TIMEOUT_MS) {
                    publish(capture.stationId, testId, snapshot)
                }
                currentCoroutineContext().ensureActive()
                if (!isCurrent(capture)) return@withLock false
                capture.acknowledged = snapshot
                trace(capture, reason, "persisted", snapshot)
            }
            // Count the read as failed while charging is still unknown after
            // the initial delay.
            !awaitingCharging || !chargingReadExpired || raw.chargeMode != null
        } catch (_: TimeoutCancellationException) {
            // TimeoutCancellationException is a CancellationException, so it has to be caught
            // before the rethrow below; a timeout counts as a failed read and does not end the
            // job.
            trace(capture, reason, "timeout", capture.acknowledged)
            false
        } catch (cancelled: CancellationException) {
            // Other cancellations are rethrown so that eject, disconnect and stop can end the
            // polling job.
            throw cancelled
        } catch (failed: Exception) {
            trace(capture, reason, "failed:${failed::class.simpleName}", capture.acknowledged)
            false
        }
    }

    // The udid stays blocked for begin until disconnect removes it.
    fun eject(udid: String) {
        ejected.add(udid)
        captures.remove(udid)?.job?.cancel()
    }

    fun disconnect(udid: String) {
        captures.remove(udid)?.job?.cancel()
        ejected.remove(udid)
    }

    // closed is never reset, so after this call begin always returns null and isCurrent always
    // returns false.
    fun stop() {
        closed = true
        captures.values.forEach { it.job?.cancel() }
        captures.clear()
        ejected.clear()
    }

    private fun trace(
        capture: Capture,
        reason: String,
        phase: String,
        value: DeviceBatteryStatusInfo.IOS?
    ) {
        log(
            "Battery capture -> generation=${capture.generation} testId=${capture.testId} " +
                "reason=$reason phase=$phase snapshot=$value"
        )
    }

    private companion object {
        const val PERIODIC_MS = 15_000L
        const val BATTERY_OPERATION_TIMEOUT_MS = 10_000L
        const val INITIAL_CHARGING_READ_DELAY_MS = 20_000L
        /**
         * Number of true results from update after which the loop's reason changes from follow-up
         * to periodic.
         */
        const val UNCHANGED_ACKNOWLEDGEMENTS = 2
    }
}
