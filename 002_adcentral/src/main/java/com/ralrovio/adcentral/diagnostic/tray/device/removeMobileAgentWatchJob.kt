package com.ralrovio.adcentral.diagnostic.tray.device

import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock

/**
 * Identity comparison means a newer job registered under the same udid keeps its entry.
 */
private suspend fun removeMobileAgentWatchJob(udid: String, currentJob: Job) {
    DeviceManager.devicesMutex.withLock {
        // Only remove the entry if it still belongs to this job
        if (DeviceManager.mobileAgentWatchJobs[udid] === currentJob) DeviceManager.mobileAgentWatchJobs.remove(udid)
    }
}
