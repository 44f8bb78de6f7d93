/*
 * Exposes the current process id and the connected Android and fastboot device lists as
 * StateFlows, with each device getter reading AndroidDeviceSubscription on every access.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidConnectedDevice

import kotlinx.coroutines.flow.StateFlow

public object AndroidDeviceTesterInternal {
    /**
     * Current process id.
     */
    public val currentProcessId: Long get() = ProcessHandle.current().pid()

    /**
     * Return the current connected android devices.
     */
    public val connectedDevices: StateFlow<List<AndroidConnectedDevice>>
        /**
         * The explicit JVM name keeps the Java-visible getter named getConnectedDevices.
         */
        @JvmName("getConnectedDevices")
        get() = AndroidDeviceSubscription.connectedDevices

    /**
     * Current fastboot devices connected.
     */
    public val connectedFastbootDevices: StateFlow<List<AndroidConnectedDevice>>
        @JvmName("getConnectedFastbootDevices")
        get() = AndroidDeviceSubscription.connectedFastbootDevices
}
