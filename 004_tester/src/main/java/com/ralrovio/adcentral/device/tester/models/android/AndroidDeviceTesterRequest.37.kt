package com.ralrovio.adcentral.device.tester.models.android

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

import kotlinx.serialization.Serializable

// Sealed base of the device tester requests.
// StopHelper and TakePicture both carry the parent process id and time out after one minute.
@Serializable
sealed class AndroidDeviceTesterRequest {

    abstract val parentProcessId: Long
 
    abstract fun timeout(): Duration

    
    /**
     * As a subclass of a sealed serializable class, this is encoded with a discriminator naming
     * the subclass.
     */
    @Serializable
    data class StopHelper(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String
    ) : AndroidDeviceTesterRequest()  {

        override fun timeout(): Duration =
            1.minutes
    }
    
    /**
     * Input may omit executablePath, which then defaults to null; deviceUdid has no default and
     * must be present.
     */
    @Serializable
    data class TakePicture(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String
    ) : AndroidDeviceTesterRequest()  {

        override fun timeout(): Duration =
            1.minutes
    }
}
