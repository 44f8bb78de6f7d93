package com.ralrovio.adcentral.device.tester.models.android

/**
 * Integer exit statuses; the values are fixed and not consecutive.
 */
object ExitCodes {
    const val OK = 0
    const val BAD_REQUEST = 5
    const val PARENT_PROCESS_DEAD = 7
    const val TIMEOUT = 8
    const val SIGINT = 9
}
