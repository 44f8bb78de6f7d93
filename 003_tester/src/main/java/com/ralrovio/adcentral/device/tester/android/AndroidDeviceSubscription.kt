/*
 * Keeps two observable lists of attached Android devices, normal and fastboot, refreshed by
 * polling. The first use of the object runs init, which starts a never-ending loop that requests
 * both refreshes every five seconds, plus two collectors that log each new list. Each refresh
 * cancels the job from the previous tick and launches one that waits a second, then queries
 * AndroidDeviceTester.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.AndroidConnectedDevice
import com.ralrovio.adcentral.logger.Logger
import com.ralrovio.adcentral.platform.OS
import com.ralrovio.adcentral.platform.Platform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

object AndroidDeviceSubscription {

    private val logger = Logger(this::class.simpleName!!)

    /**
     * Every coroutine here runs on this dispatcher: Main on Darwin, Default elsewhere.
     */
    private val dispatcher = when (Platform.os) {
        OS.DARWIN -> Dispatchers.Main
        else -> Dispatchers.Default
    }

    private val _connectedDevices = MutableStateFlow<List<AndroidConnectedDevice>>(emptyList())
    private val _connectedFastbootDevices = MutableStateFlow<List<AndroidConnectedDevice>>(emptyList())

    private var updateConnectedDevicesJob: Job? = null
    private var updateConnectedFastbootDevicesJob: Job? = null

    init {
        // Launched in GlobalScope with no stored Job, so these coroutines cannot be stopped from
        // this code.
        GlobalScope.launch(dispatcher) {
            // A StateFlow replays its current value, so the initial empty list is logged first.
            connectedDevices.collect {
                logger.d { "Connected Devices: $it" }
            }
        }

        GlobalScope.launch(dispatcher) {
            connectedFastbootDevices.collect {
                logger.d { "Connected Fastboot Devices: $it" }
            }
        }

        GlobalScope.launch(dispatcher) {
            while (true) {
                updateConnectedDevices()
                updateConnectedFastbootDevices()

                delay(5.seconds)
            }
        }
    }

    /**
     * Read-only view, so only this object can publish lists.
     */
    val connectedDevices: StateFlow<List<AndroidConnectedDevice>>
        get() = _connectedDevices

    val connectedFastbootDevices: StateFlow<List<AndroidConnectedDevice>>
        get() = _connectedFastbootDevices

    private fun updateConnectedDevices() {
        updateConnectedDevicesJob?.cancel()
        updateConnectedDevicesJob = GlobalScope.launch(dispatcher) {
            delay(1.seconds)
            // StateFlow notifies collectors only when the new list is not equal to the current
            // one.
            _connectedDevices.value = AndroidDeviceTester.deviceList()
        }
    }

    private fun updateConnectedFastbootDevices() {
        updateConnectedFastbootDevicesJob?.cancel()
        updateConnectedFastbootDevicesJob = GlobalScope.launch(dispatcher) {
            delay(1.seconds)
            _connectedFastbootDevices.value = AndroidDeviceTester.fastbootDeviceList()
        }
    }
}
