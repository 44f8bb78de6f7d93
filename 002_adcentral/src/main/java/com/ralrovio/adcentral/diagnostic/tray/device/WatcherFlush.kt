package com.ralrovio.adcentral.diagnostic.tray.device

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

// Cancels the watcher job and reports true once it has finished.
internal suspend fun waitForWatcherFlush(completed: Job): Boolean =
    completed.cancelAndJoin().let { true }
