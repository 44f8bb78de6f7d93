/*
 * Sends a find-device request through send only when the udid is not blank and the requested test
 * id is nonzero and equals the watched one.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

internal suspend fun sendFindDeviceForTest(
    udid: String,
    requestedTestId: Int,
    watchedTestId: Int?,
    send: suspend (String, String) -> Unit
): Boolean {
    // A null watchedTestId never equals an Int, so nothing is sent until a test is being watched;
    // the Boolean tells the caller whether send ran.
    if (udid.isBlank() || requestedTestId == 0 || requestedTestId != watchedTestId) {
        println("Find Device ignored: requested device/test context is unavailable or stale")
        return false
    }

    send(udid, requestedTestId.toString())
    return true
}
