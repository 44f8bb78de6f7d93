/*
 * Named integer result codes: zero means success, and the negative codes cover a locked device,
 * pairing denial or pending response, and a missing or invalid host.
 */
package com.ralrovio.adcentral.device.tester.models

object LockdowndResult {
    const val SUCCESS = 0
    const val DEVICE_LOCKED = -17
    const val USER_DENIED_PAIRING = -18
    const val PAIRING_DIALOG_RESPONSE_PENDING = -19
    const val MISSING_HOST = -20
    const val INVALID_HOST = -21

}
