/*
 * Holds state the iOS tester shares process-wide: the current pid, read fresh on every access, and
 * one device-list StateFlow that every reader gets from a single lazily started watch.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.ios.IosConnectedDevice

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@OptIn(DelicateCoroutinesApi::class)
internal object IosDeviceTesterInternal {
    /**
     * Current process id, sent with each request as its parent process.
     */
    val currentProcessId: Long get() = ProcessHandle.current().pid()

    /**
     * The devices reported by the tester's device watch, started on first read; empty until the
     * first report.
     */
    val connectedDevices: StateFlow<List<IosConnectedDevice>> by lazy {
        // Eagerly in GlobalScope starts collecting at once and never stops, even with no
        // subscribers.
        IosDeviceTester.watchDeviceList().stateIn(GlobalScope, SharingStarted.Eagerly, emptyList())
    }
}
