package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.android.AndroidDeviceTester
import com.ralrovio.adcentral.device.tester.models.FactoryResetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.androidFactoryResetState(
    udid: String,
    osVersion: Int?,
    deviceManager: DeviceManager
): FactoryResetState {
    // Start waiting for the reset before the helper is launched so the event is not missed
    val waitForResetDeferred = async {
        waitForReset(deviceManager, udid)
    }
    AndroidDeviceTester.startHelper(udid, osVersion)
    // A null from waitForReset, such as no reset being observed, is reported as FAILED, so callers
    // always get a state.
    return waitForResetDeferred.await() ?: FactoryResetState.FAILED
}
