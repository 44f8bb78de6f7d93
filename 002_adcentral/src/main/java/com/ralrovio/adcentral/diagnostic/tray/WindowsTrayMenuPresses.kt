/*
 * Keeps the last 32 right-button presses in time order and answers, for an event time, whether the
 * latest press at or before it found the menu open.
 */
package com.ralrovio.adcentral.diagnostic.tray

import java.util.ArrayDeque

internal class WindowsTrayMenuPresses {
    private class Press(
        val time: Long,
        val closesMenu: Boolean,
        var consumed: Boolean = false,
    )

    private val presses = ArrayDeque<Press>()

    @Synchronized
    fun pressed(time: Long, ownMenuOpen: Boolean) {
        presses.addLast(Press(time, ownMenuOpen))
        if (presses.size > 32) presses.removeFirst()
    }

    @Synchronized
    fun closesMenu(eventTime: Long): Boolean =
        presses.lastOrNull { it.time <= eventTime }?.closesMenu == true

    @Synchronized
    fun consumeContextRequest(eventTime: Long): Boolean {
        val press = presses.lastOrNull { it.time <= eventTime }
        // A press already consumed, or no press at or before eventTime, yields false.
        val close = press?.let { !it.consumed && it.closesMenu } == true
        press?.consumed = true
        return close
    }
}
