/*
 * Defines every request the iOS device tester accepts as a sealed hierarchy of
 * kotlinx-serializable data classes, so a value typed as the base class can be encoded and decoded
 * polymorphically. Every request carries a parentProcessId, and most also name a target device by
 * deviceUdid; a few add request-specific inputs such as file paths, a camera id or Wi-Fi settings.
 * Each subtype also fixes a time budget through timeout(): 15 seconds by default, one minute for
 * most operations, ten seconds for PairingInfo, and thirty minutes for RunAgent, StartCamera,
 * SysLog and WatchDevices. timeout() is a function, not a constructor property, so it depends only
 * on the subtype and is never part of the encoded form.
 */
package com.ralrovio.adcentral.device.tester.models.ios

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.Serializable

/**
 * Serializable requests handled by the iOS device tester.
 */
@Serializable
sealed class IosDeviceTesterRequest {

    /**
     * Abstract, so every subtype must declare it as a constructor property; as such it is always
     * written into the encoded request, unlike the timeout budget.
     */
    abstract val parentProcessId: Long

    /**
     * Default 15-second budget. Every subtype except ListDevices overrides it, so changing this
     * value affects only ListDevices and any new subtype added without its own override.
     */
    open fun timeout(): Duration = 15.toDuration(DurationUnit.SECONDS)

    /**
     * An empty companion gives the base type a receiver for companion extension functions, so
     * helpers can be declared elsewhere and called as IosDeviceTesterRequest.name(...).
     */
    companion object

    /**
     * Sealed-class serialization tags each encoded subtype with its serial name, which defaults to
     * the fully qualified class name. Renaming or moving any of these classes therefore changes
     * the encoded form, and data encoded under the old name will not decode.
     */
    @Serializable
    data class ActivateDevice(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        /**
         * 1.toDuration(DurationUnit.MINUTES) and 1.minutes build the same 60-second Duration; the
         * two spellings used across the subtypes are interchangeable.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class AgentInstalled(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.minutes
    }

    @Serializable
    data class AgentVersion(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.minutes
    }

    /**
     * Takes no deviceUdid, unlike most requests, so its encoded form holds only parentProcessId
     * and the type tag.
     */
    @Serializable
    data class Cameras(
        override val parentProcessId: Long
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.minutes
    }

    /**
     * Like Cameras, addresses no particular device; only parentProcessId is encoded.
     */
    @Serializable
    data class CameraPermissionStatus(
        override val parentProcessId: Long
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.minutes
    }

    /**
     * Requests deactivation of an iOS device.
     */
    @Serializable
    data class DeactivateDevice(
        override val parentProcessId: Long,
        val deviceUdid: String
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.minutes
    }

    /**
     * Asks whether an iOS device is locked.
     */
    @Serializable
    data class DeviceLockedStatus(
        override val parentProcessId: Long,
        val deviceUdid: String
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.minutes
    }

    @Serializable
    data class DeviceTypeInfo(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        /**
         * Block body and expression body give the same one-minute result; the form differs between
         * subtypes without changing behaviour.
         */
        override fun timeout(): Duration {
            return 1.minutes
        }
    }

    @Serializable
    data class DisableAssistiveTouch(
        override val parentProcessId: Long,
        val deviceUdid: String
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration {
            return 1.minutes
        }
    }

    @Serializable
    data class DisableInvertDisplay(
        override val parentProcessId: Long,
        val deviceUdid: String
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration {
            return 1.toDuration(DurationUnit.MINUTES)
        }
    }

    @Serializable
    data class DisableVibration(
        override val parentProcessId: Long,
        val deviceUdid: String
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration {
            return 1.toDuration(DurationUnit.MINUTES)
        }
    }

    @Serializable
    data class DisableVisualAlerts(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration {
            return 1.toDuration(DurationUnit.MINUTES)
        }
    }

    @Serializable
    data class DisableVoiceOver(override val parentProcessId: Long, val deviceUdid: String) :
        IosDeviceTesterRequest() {
        override fun timeout(): Duration {
            return 1.toDuration(DurationUnit.MINUTES)
        }
    }

    @Serializable
    data class DisableWifiConnections(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ): IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    /**
     * The Enable and Disable variants of AssistiveTouch, InvertDisplay, Vibration, VisualAlerts,
     * VoiceOver and WifiConnections are separate subtypes with identical fields rather than one
     * class with a flag, so the direction of the change is carried only by the type tag.
     */
    @Serializable
    data class EnableAssistiveTouch(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ): IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class EnableInvertDisplay(override val parentProcessId: Long,val deviceUdid: String): IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
    @Serializable
    data class EnableVibration(override val parentProcessId: Long,val deviceUdid: String): IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class EnableVoiceOver(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class EnableVisualAlerts(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    // --------------------------------------------------------------------------------------------
    // Enable Wifi Connections
    // --------------------------------------------------------------------------------------------
    @Serializable
    data class EnableWifiConnections(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {

        /**
         * The return type is inferred as Duration from 1.minutes, which still satisfies the base
         * declaration.
         */
        override fun timeout() = 1.minutes
    }

    // --------------------------------------------------------------------------------------------
    // Enter Recovery
    // --------------------------------------------------------------------------------------------
    @Serializable
    data class EnterRecovery(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {

        override fun timeout() = 1.minutes
    }

    @Serializable
    data class EraseDevice(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    /**
     * The only subtype that takes agentPath. Because the field has no default, a payload without
     * it fails to decode.
     */
    @Serializable
    data class InstallAgent(
        override val parentProcessId: Long,
        val deviceUdid: String,
        val agentPath: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    /**
     * The only subtype without a timeout() override, so it inherits the 15-second default from the
     * base class.
     */
    @Serializable
    data class ListDevices(
        override val parentProcessId: Long,
    ) : IosDeviceTesterRequest()

    @Serializable
    data class PairDevice(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class PairingInfo(
        override val parentProcessId: Long,
        val deviceUdid: String
    ) : IosDeviceTesterRequest() {
        /**
         * The shortest budget in the hierarchy: 10 seconds, below even the 15-second default.
         */
        override fun timeout() = 10.toDuration(DurationUnit.SECONDS)
    }

    @Serializable
    data class RemoveProfile(
        override val parentProcessId: Long,
        val deviceUdid: String
    ) : IosDeviceTesterRequest() {
        override fun timeout() = 1.toDuration(DurationUnit.MINUTES)
    }

    /**
     * Carries only parentProcessId. Its empty companion, like the base one, exists so that
     * extension functions can be attached to the type name.
     */
    @Serializable
    data class RequestCameraPermission(
        override val parentProcessId: Long,
    ) : IosDeviceTesterRequest() {
        companion object;

        override fun timeout(): Duration = 1.minutes
    }

    @Serializable
    data class RestartDevice(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        companion object;

        override fun timeout(): Duration = 1.minutes
    }

    /**
     * testId and heartbeatMessage are required along with the UDID, so a payload missing either
     * one fails to decode.
     */
    @Serializable
    data class RunAgent(
        override val parentProcessId: Long,
        val deviceUdid: String,
        val testId: String,
        val heartbeatMessage: String,
    ) : IosDeviceTesterRequest() {
        /**
         * One of four subtypes given 30 minutes, thirty times the usual one-minute budget.
         */
        override fun timeout(): Duration = 30.toDuration(DurationUnit.MINUTES)
    }

    /**
     * Because testsRunAsync defaults to false, a payload that omits it decodes as false. With the
     * default Json configuration, a false value is also left out when encoding.
     */
    @Serializable
    data class RunTest(
        override val parentProcessId: Long,
        val deviceUdid: String,
        val testsRunAsync: Boolean = false,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class RunTestSkeleton(
        override val parentProcessId: Long,
        val deviceUdid: String
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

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
        override fun timeout(): Duration {
            return 1.toDuration(DurationUnit.MINUTES)
        }
    }

    /**
     * The language changes are separate subtypes with the same fields, like the Enable/Disable
     * pairs, so the chosen language is carried only by the type tag.
     */
    @Serializable
    data class SetSpanishLanguage(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class ShutdownDevice(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    // Skips the device setup assistant, with the Wi-Fi settings to apply along the way.
    @Serializable
    data class SkipSetup(
        override val parentProcessId: Long,
        val deviceUdid: String,
        val skipWifi: Boolean,
        val wifiSsid: String,
        val wifiPassword: String,
        val removeWifi: Boolean,
    ) : IosDeviceTesterRequest() {
        /**
         * None of the four Wi-Fi fields has a default, so every one must be present to decode,
         * even when skipWifi is true.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    /**
     * Addresses a camera by cameraId instead of a device UDID, and also needs an output string; it
     * shares the 30-minute budget with RunAgent, SysLog and WatchDevices.
     */
    @Serializable
    data class StartCamera(
        override val parentProcessId: Long,
        val cameraId: String,
        val output: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 30.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class SysLog(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        /**
         * Gets the long 30-minute budget, the same as StartCamera and WatchDevices.
         */
        override fun timeout(): Duration = 30.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class UninstallAgent(
        override val parentProcessId: Long,
        val deviceUdid: String
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class UnpairDevice(
        override val parentProcessId: Long,
        val deviceUdid: String
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    /**
     * All four Update…Info requests share one shape, parentProcessId plus deviceUdid with a
     * one-minute budget, and are told apart only by their type tag.
     */
    @Serializable
    data class UpdateAccountLocksInfo(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class UpdateBatteryInfo(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class UpdateDeviceSetupStatusInfo(
        override val parentProcessId: Long,
        val deviceUdid: String
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class UpdateDeviceStatusInfo(
        override val parentProcessId: Long,
        val deviceUdid: String
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class UpdateInternalDiagnosticsInfo(
        override val parentProcessId: Long,
        val deviceUdid: String
    ) : IosDeviceTesterRequest() {

        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)

    }
    /**
     * Same fields and budget as PairDevice; only the subtype separates the two.
     */
    @Serializable
    data class ValidatePairDevice(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ): IosDeviceTesterRequest() {

        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)

    }

    /**
     * Takes only parentProcessId and gets 30 minutes; its empty companion serves as a receiver for
     * extension functions.
     */
    @Serializable
    data class WatchDevices(override val parentProcessId: Long) : IosDeviceTesterRequest() {
        companion object;

        override fun timeout(): Duration = 30.toDuration(DurationUnit.MINUTES)
    }

    /**
     * Pairs a UDID with a one-minute budget and, like WatchDevices, declares an empty companion as
     * a target for extension functions.
     */
    @Serializable
    data class WirelessChargeStatus(override val parentProcessId: Long, val deviceUdid: String) : IosDeviceTesterRequest() {
        companion object;

        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
