/*
 * Suspends until waitForHelperFactoryResetEvent returns for the given udid and passes its result
 * straight through, null included.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.FactoryResetState

/**
 * Waits for the helper's factory reset answer in the device's log (null when none came), for the
 * manager's reset started next to it.
 */
suspend fun waitForReset(manager: DeviceManager, udid: String): FactoryResetState? {
    return waitForHelperFactoryResetEvent(udid)
}
