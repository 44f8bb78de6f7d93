/*
 * Suspends until an Android device reports the DEVICE state, storing each reading in the caller's
 * shared reference.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.android.AndroidDeviceTester
import com.ralrovio.adcentral.device.tester.models.android.AndroidDeviceConnectionType
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

// Polls the device state once a second until USB debugging is allowed.
suspend fun awaitUsbDebugAllow(udid: String, deviceState: Ref.ObjectRef<AndroidDeviceConnectionType?>) {
    // Already DEVICE means no query is made.
    while (deviceState.element != AndroidDeviceConnectionType.DEVICE) {
        try {
            deviceState.element = AndroidDeviceTester.deviceState(udid)
        } catch (error: Throwable) {
            // A failed check is only logged; the previous state is kept and polling continues.
            println("Android USB debug check failed -> udid=$udid error=${error.message}")
        }
        delay(1000.milliseconds)
    }
}
