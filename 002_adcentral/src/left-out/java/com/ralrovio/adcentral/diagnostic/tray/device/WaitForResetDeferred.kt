package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.FactoryResetState

/**
 * Forwards to the manager and returns its factory reset state unchanged.
 */
suspend fun waitForResetDeferred(manager: DeviceManager, udid: String): FactoryResetState {
    return manager.waitForHelperFactoryResetEvent(udid)
}
