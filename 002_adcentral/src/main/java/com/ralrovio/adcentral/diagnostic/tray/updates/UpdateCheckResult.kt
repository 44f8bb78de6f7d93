/*
 * Represents an update check's outcome as one of four sealed cases, so a `when` over them can be
 * exhaustive.
 */
package com.ralrovio.adcentral.diagnostic.tray.updates

sealed interface UpdateCheckResult {
    data class Available(val current: String, val latest: String) : UpdateCheckResult
    data class UpToDate(val current: String) : UpdateCheckResult
    data class Unavailable(val message: String) : UpdateCheckResult
    data class Failed(val message: String) : UpdateCheckResult
}
