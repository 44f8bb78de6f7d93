package com.ralrovio.adcentral.diagnostic.tray.device

import kotlinx.coroutines.sync.withLock

class DeviceManager {
    // Resets external diagnostics for a device while holding that device's lifecycle lock.
    suspend fun onResetExternalDiagnostics(udid: String, testId: Int, requestedGeneration: Long? = null) {
        // Suspends until the lock is free, and releases it even if the reset throws.
        deviceLifecycleLock(udid).withLock {
            onResetExternalDiagnosticsLocked(udid, testId, requestedGeneration)
        }
    }
}
