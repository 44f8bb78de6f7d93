/*
 * Named integer exit codes: OK is 0, and each failure cause has a distinct nonzero value.
 */
package com.ralrovio.adcentral.device.tester.models.ios

object ExitCodes {
    const val SIGINT = 9
    
    const val DEVICE_DISCONNECTED = 6
    const val PARENT_PROCESS_DEAD = 7
    const val OK = 0
    const val TIMEOUT = 8
    const val BAD_REQUEST = 5
}
