/*
 * Polls BatteryInfo every half second and writes each reading into the Compose states it is given,
 * until some other code clears isCharging. The first three passes also overwrite the start level
 * and start charge counter, so the baseline comes from the third reading.
 */
package app.battery

import androidx.compose.runtime.MutableState
import app.device.BatteryInfo
import diagnostic.model.ChargingState
import kotlinx.coroutines.delay

/** Reads the battery every 500 ms while [isCharging] is set; the first three readings also set the start values. */
internal suspend fun pollBattery(
    isCharging: MutableState<Boolean>,
    updateCount: MutableState<Int>,
    batteryInfo: BatteryInfo,
    startLevel: MutableState<Int>,
    startChargeCounter: MutableState<Int>,
    level: MutableState<Int>,
    status: MutableState<ChargingState>,
    capacity: MutableState<Int?>,
    chargeCounter: MutableState<Int?>,
    temperatureC: MutableState<Float?>,
    voltageMv: MutableState<Int>,
) {
    // The flag is only checked once per pass, so clearing it ends the loop after the current 500
    // ms delay.
    while (isCharging.value) {
        updateCount.value = updateCount.value + 1
        val lev = batteryInfo.getLevelPercent()
        val stat = batteryInfo.getChargeStatus()
        val cap = batteryInfo.getCapacityPercent()
        val chg = batteryInfo.getChargeCounterMah()
        val temp = batteryInfo.getTemperatureCelsius()
        val batteryIntent = batteryInfo.context.registerReceiver(
            null,
            android.content.IntentFilter(android.content.Intent.ACTION_BATTERY_CHANGED)
        )
        // With a null receiver the call returns the sticky battery broadcast; if there is none,
        // voltage falls back to 0.
        val volt = batteryIntent?.getIntExtra(android.os.BatteryManager.EXTRA_VOLTAGE, 0) ?: 0
        if (updateCount.value <= 3) {
            startLevel.value = lev
            // A null charge counter is stored as 0 in the baseline.
            startChargeCounter.value = chg ?: 0
        }
        level.value = lev
        status.value = stat
        capacity.value = cap
        chargeCounter.value = chg
        temperatureC.value = temp
        voltageMv.value = volt
        delay(500L)
    }
}
