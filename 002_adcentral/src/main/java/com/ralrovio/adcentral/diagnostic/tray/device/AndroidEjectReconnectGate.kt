/*
 * Reports the device with the gate's udid only after one list lacked it and a later list contains
 * it, so a device that never dropped off is not taken as reconnected.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.android.AndroidConnectedDevice

internal class AndroidEjectReconnectGate(private val udid: String) {
    /**
     * Never cleared, so after one absence every later match is returned.
     */
    private var absenceObserved = false
    fun observe(devices: List<AndroidConnectedDevice>): AndroidConnectedDevice? {
        val target = devices.firstOrNull { it.udid == udid }
        if (target == null) {
            absenceObserved = true
            return null
        }
        return target.takeIf { absenceObserved }
    }
}
