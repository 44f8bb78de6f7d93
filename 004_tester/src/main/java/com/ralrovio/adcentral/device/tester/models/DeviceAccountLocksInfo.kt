/*
 * Lock flags read from a device, with one subclass per platform. The SerialName of each subclass
 * is the value of the JSON type discriminator that picks it when decoding a
 * DeviceAccountLocksInfo.
 */
package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each flag is true when the lock is on; profileInstalled counts the installed profiles. Every
 * property defaults to null, so a key missing from the input decodes as null.
 */
@Serializable
sealed class DeviceAccountLocksInfo {

    /**
     * Keys are the property names as written, so the uppercase FMIP and MDM keys must match the
     * input exactly.
     */
    @Serializable
    @SerialName("Ios")
    data class IOS(
        val iCloud: Boolean? = null,
        val FMIP: Boolean? = null,
        val activationLock: Boolean? = null,
        val MDM: Boolean? = null,
        val passcode: Boolean? = null,
        val profileInstalled: Int? = null,
    ) : DeviceAccountLocksInfo()

    /**
     * Manual below repeats these fields but is chosen only by the type value Manual.
     */
    @Serializable
    @SerialName("Android")
    data class Android(
        val google: Boolean? = null,
        val MDM: Boolean? = null,
        val passcode: Boolean? = null,
        val profileInstalled: Int? = null,
    ) : DeviceAccountLocksInfo()

    /**
     * Manual has the fields of Android.
     */
    @Serializable
    @SerialName("Manual")
    data class Manual(
        val google: Boolean? = null,
        val MDM: Boolean? = null,
        val passcode: Boolean? = null,
        val profileInstalled: Int? = null,
    ) : DeviceAccountLocksInfo()
}
