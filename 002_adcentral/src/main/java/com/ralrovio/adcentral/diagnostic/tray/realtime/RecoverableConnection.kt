/*
 * Contract the recovery loop polls, disconnects, and compares generations of.
 */
package com.ralrovio.adcentral.diagnostic.tray.realtime

interface RecoverableConnection {
    val generation: Long get() = 0
    fun health(): RealtimeHealth
    fun disconnect()
}
