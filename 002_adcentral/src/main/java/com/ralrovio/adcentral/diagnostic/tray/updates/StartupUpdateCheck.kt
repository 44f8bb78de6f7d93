package com.ralrovio.adcentral.diagnostic.tray.updates

import com.ralrovio.adcentral.diagnostic.tray.setup.logWindowsStartup

/**
 * Runs a startup update check only on Windows when not started in the background,
 * and reports whether an update is available.
 */
suspend fun requiresUpdateBeforeStartup(
    windows: Boolean,
    background: Boolean,
    log: (String) -> Unit = ::logWindowsStartup,
    check: suspend () -> UpdateCheckResult,
): Boolean {
    // Other platforms and background starts skip the check entirely and report no update.
    return if (windows && !background) {
        // Monotonic clock; 2_500_000_000 ns elapsed logs elapsedMs=2500.
        val started = System.nanoTime()
        log("Windows startup update check -> state=started")
        val result = check()
        log(
            "Windows startup update check -> " +
                "state=${result::class.simpleName} elapsedMs=${(System.nanoTime() - started) / 1_000_000}",
        )
        result is UpdateCheckResult.Available
    } else {
        false
    }
}
