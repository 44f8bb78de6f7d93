/*
 * Activates an iOS device by udid with a user name and password, returning the tester's nullable
 * result unchanged.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester
import com.ralrovio.adcentral.device.tester.models.ios.IosDeviceActivationResult

suspend fun activateDeviceWithCredentialsByUdid(udid: String, user: String, password: String): IosDeviceActivationResult? {
    return IosDeviceTester.activateDeviceWithCredentials(udid, user, password)
}
