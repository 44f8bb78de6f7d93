package com.ralrovio.adcentral.device.tester.models.ios

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.serialization.Serializable

/**
 * Serializable requests handled by the iOS device tester.
 */
@Serializable
sealed class IosDeviceTesterRequest {

    /**
     * The ID of the parent process that issued this request.
     */
    abstract val parentProcessId: Long

    /**
     * Returns the timeout for the IosDeviceTesterRequest object.
     *
     * The timeout represents the maximum allowed execution time for the request.
     *
     * @return The timeout duration.
     */
    abstract fun timeout(): Duration

    /**
     * Represents the `SaveScreenshot` class that extends the `IosDeviceTesterRequest` base class.
     * This class contains the parameters necessary to save a screenshot of an iOS device.
     *
     * @property parentProcessId The ID of the parent process responsible for the current operation.
     * @property deviceUdid The UDID of the device to take the screenshot from.
     * @property screenshotFilePath The path where the screenshot should be saved.
     * @property screenshotFileName The name of the screenshot file.
     */
    @Serializable
    data class SaveScreenshot(
        override val parentProcessId: Long,
        val deviceUdid: String,
        val screenshotFilePath: String,
        val screenshotFileName: String,
    ) : IosDeviceTesterRequest() {
        /**
         * The limit comes from timeout(), which is a function and not a constructor property, so
         * it is not written into the serialized request. It is always one minute, whatever the
         * paths or file name.
         */
        override fun timeout(): Duration {
            return 1.toDuration(DurationUnit.MINUTES)
        }
    }

    /**
     * Request data class for setting the English language.
     *
     * @property parentProcessId The ID of the parent process responsible for this operation.
     * @property deviceUdid The UDID of the device whose language is set.
     */
    @Serializable
    data class SetEnglishLanguage(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        /**
         * This is also a fixed one minute, but each subclass supplies its own value, so changing
         * the SaveScreenshot limit leaves this one unchanged.
         */
        override fun timeout(): Duration {
            return 1.toDuration(DurationUnit.MINUTES)
        }
    }
}
