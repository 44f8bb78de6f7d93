/*
 * Returns DeviceManager's lifecycle Mutex for a udid, as deviceLifecycleLock supplies it.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import kotlinx.coroutines.sync.Mutex

internal fun DeviceManager.lifecycleLockOf(udid: String): Mutex {
    return deviceLifecycleLock(udid)
}
