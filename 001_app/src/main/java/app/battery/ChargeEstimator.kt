/*
 * Runs a one-second countdown and then turns the charge counter and level changes into a health
 * percentage. If isCharging is cleared before the countdown ends, nothing is computed. Finishing
 * clears isCharging itself, which ends any loop that reads the same state.
 */
package app.battery

import androidx.compose.runtime.MutableState
import diagnostic.model.ChargingState
import kotlinx.coroutines.delay
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * Counts [remaining] down once per second while [isCharging] is set; afterwards derives
 * [healthPercent] from the changes of the charge counter and the level.
 */
internal suspend fun estimateCharge(
    testDuration: Duration,
    isCharging: MutableState<Boolean>,
    startLevel: MutableState<Int>,
    initialLevel: MutableState<Int>,
    startChargeCounter: MutableState<Int>,
    initialChargeCounter: MutableState<Int?>,
    chargeCounter: MutableState<Int>,
    level: MutableState<Int>,
    levelDelta: MutableState<Int>,
    status: MutableState<ChargingState>,
    designCapacity: MutableState<Int?>,
    healthPercent: MutableState<Int>,
    remaining: MutableState<Duration>,
) {
    var left = testDuration
    while (left > Duration.ZERO && isCharging.value) {
        delay(1.seconds)
        // A duration that is not a whole number of seconds overshoots; 2.5 s runs three ticks and
        // leaves remaining at -0.5 s.
        left -= 1.seconds
        remaining.value = left
    }
    if (!isCharging.value) return
    // The baseline is reset from the initial values, replacing whatever start values were set
    // earlier.
    startLevel.value = initialLevel.value
    startChargeCounter.value = initialChargeCounter.value ?: 0
    val counterDelta = chargeCounter.value - startChargeCounter.value
    val levelFraction = (level.value - startLevel.value) / 100.0
    levelDelta.value = level.value - startLevel.value
    if (counterDelta > 0 && levelFraction > 0.02 && status.value == ChargingState.CHARGING) {
        // Example: the counter goes from 1000 to 2000 and the level from 50 to 60, so 1000 / 0.10
        // gives 10000; with a design capacity of 5000 the health is 200.
        val fullCharge = counterDelta / levelFraction
        // Without a design capacity the divisor is 1.0, so the health becomes the raw full-charge
        // figure times 100.
        val capacity = designCapacity.value?.toDouble() ?: 1.0
        healthPercent.value = (fullCharge / capacity * 100).toInt()
    } else {
        healthPercent.value = 0
    }
    isCharging.value = false
}
