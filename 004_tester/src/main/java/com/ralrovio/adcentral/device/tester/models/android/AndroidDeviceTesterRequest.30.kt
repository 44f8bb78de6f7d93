package com.ralrovio.adcentral.device.tester.models.android

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.Serializable

/**
 * Sealed and serializable, so subclasses serialize polymorphically, tagged with a type
 * discriminator.
 */
@Serializable
sealed class AndroidDeviceTesterRequest {
    
    /**
     * Timeout for this specific request
     */
    abstract fun timeout(): Duration
    
    companion object

    /**
     * Request carrying a payload for the mobile app on the device with the given UDID
     */
    @Serializable
    data class MobileAppRequest(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
        val payload: String
    ) : AndroidDeviceTesterRequest() {
        /**
         * Every mobile app request gets the same one-minute timeout, whatever the payload or
         * device.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
        
        companion object
    }
}
