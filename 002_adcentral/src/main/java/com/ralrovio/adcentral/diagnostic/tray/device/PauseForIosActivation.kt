/*
 * Blocks the current thread, not just a coroutine, for three seconds.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

fun pauseForIosActivation() {
    Thread.sleep(3000L)
}
