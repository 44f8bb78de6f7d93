/*
 * Defines the closed set of request messages the Android device tester accepts, each a
 * serializable data class under one sealed parent so kotlinx.serialization can encode and decode
 * them polymorphically, with the variant recorded as a type discriminator. Every variant carries
 * the parent process id and an optional executable path, and all but Initialize, ListDevices and
 * ListFastbootDevices also name a target device by UDID. Each variant reports how long its
 * handling may run through timeout(), which is a function rather than a property: it is never
 * serialized, so a receiver derives the limit from the decoded variant type alone. Most variants
 * allow one minute, GetEvent and LogCat allow thirty, and DevicePath, ListDevices and
 * ListFastbootDevices keep the fifteen-second default.
 */
package com.ralrovio.adcentral.device.tester.models.android

import com.ralrovio.adcentral.device.tester.models.AdvancedTest
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.Serializable

/**
 * Requests handled by the Android device tester.
 */
@Serializable
sealed class AndroidDeviceTesterRequest {

    /**
     * Required in every variant: no subclass gives it a default, so decoding input that lacks it
     * fails instead of producing a zero id.
     */
    abstract val parentProcessId: Long

    /**
     * Base limit of 15 seconds. Only DevicePath, ListDevices and ListFastbootDevices leave it
     * unoverridden, so a new variant that forgets an override silently gets this shorter limit
     * rather than the one minute most siblings use.
     */
    open fun timeout(): Duration = 15.toDuration(DurationUnit.SECONDS)

    /**
     * Declares no members of its own; it gives the sealed type a named Companion for extension
     * functions, and the serialization plugin adds its generated serializer() accessor here.
     */
    companion object

    /**
     * Activates the device.
     */
    @Serializable
    data class ActivateDevice(override val parentProcessId: Long, val executablePath: String? = null, val deviceUdid: String) : AndroidDeviceTesterRequest() {
        /**
         * One minute written with toDuration; it is the same Duration as the 1.minutes spelling
         * some siblings use, so the two forms can be swapped freely.
         */
        override fun timeout(): Duration {
            return 1.toDuration(DurationUnit.MINUTES)
        }
    }

    /**
     * Each variant's serial name defaults to its fully qualified class name, so renaming or moving
     * any class in this hierarchy changes the discriminator and breaks decoding of messages
     * written under the old name.
     */
    @Serializable
    data class AdvancedDiagnosticRequest(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
        val advancedTest: AdvancedTest,
    ) : AndroidDeviceTesterRequest() {

        /**
         * AdvancedTest must itself be serializable, since the plugin needs a serializer for every
         * property type of this class.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class AgentInstalled(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
    ) : AndroidDeviceTesterRequest() {
        /**
         * Like most variants, executablePath defaults to null, so a sender may omit it entirely
         * and the decoded request still carries null.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class AgentVersion(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
    ) : AndroidDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    /**
     * Data class equality compares every field, so two Back requests for the same process, path
     * and UDID are equal and hash alike.
     */
    @Serializable
    data class Back(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String
    ) : AndroidDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class BacklightDown(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String
    ) : AndroidDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class BacklightUp(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
    ) : AndroidDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    /**
     * No timeout override here, so a device path query is held to the inherited 15 seconds, a
     * quarter of the limit its neighbours get.
     */
    @Serializable
    data class DevicePath(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
    ) : AndroidDeviceTesterRequest()

    @Serializable
    data class DeactivateDevice(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String
    ) : AndroidDeviceTesterRequest() {
        /**
         * 1.minutes and 1.toDuration(DurationUnit.MINUTES) compare equal, so mixing the spellings
         * across variants changes no behaviour.
         */
        override fun timeout(): Duration = 1.minutes
    }

    @Serializable
    data class DeviceState(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
    ) : AndroidDeviceTesterRequest() {
        /**
         * One minute, four times the 15-second base default.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class DeviceTypeInfo(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
    ) : AndroidDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    /**
     * Disables Bluetooth on the target device.
     *
     * @property executablePath Optional path to the executable used for the command.
     * @property deviceUdid The unique identifier of the target device.
     */
    @Serializable
    data class DisableBluetooth(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String
    ) : AndroidDeviceTesterRequest() {

        /**
         * Allows up to one minute.
         */
        override fun timeout() = 1.toDuration(DurationUnit.MINUTES)
    }

    /**
     * Carries no on/off flag; the variant type alone selects the direction, as with every
     * Enable/Disable pair here.
     */
    @Serializable
    data class DisableInvertDisplay(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
    ) : AndroidDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    // Turns NFC off on the device with the given UDID; times out after one minute.
    @Serializable
    data class DisableNfc(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
    ) : AndroidDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    /**
     * Same shape as EnableNotificationLED; only the discriminator distinguishes the two in
     * serialized form.
     */
    @Serializable
    data class DisableNotificationLED(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String
    ) : AndroidDeviceTesterRequest() {
        
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class DisableShowTouchPoint(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
    ) : AndroidDeviceTesterRequest() {
        /**
         * Block body returning one minute; equivalent to the expression-bodied overrides
         * elsewhere.
         */
        override fun timeout(): Duration {
            return 1.toDuration(DurationUnit.MINUTES)
        }
    }

    /**
     * Unlike EnableSpeaker it has no resourcesPath field, so the two speaker requests are not
     * symmetric in shape.
     */
    @Serializable
    data class DisableSpeaker(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String
    ) : AndroidDeviceTesterRequest() {
        override fun timeout(): Duration = 1.minutes
    }

    @Serializable
    data class DisableWifi(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
    ) : AndroidDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class EnableBluetooth(override val parentProcessId: Long, val executablePath: String? = null, val deviceUdid: String) :
        AndroidDeviceTesterRequest() {

        /**
         * One minute, matching DisableBluetooth.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    // Turns on inverted display colours on the device; times out after one minute.
    @Serializable
    data class EnableInvertDisplay(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String
    ) : AndroidDeviceTesterRequest() {

        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    /**
     * Represents a request to enable NFC on an Android device.
     *
     * @property parentProcessId Parent process ID for managing the request.
     * @property executablePath The path to the executable, or null if none is given.
     * @property deviceUdid The UDID of the device on which NFC is enabled.
     */
    @Serializable
    data class EnableNfc(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
    ) : AndroidDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class EnableNotificationLED(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
    ) : AndroidDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class EnableShowTouchPoint(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String
    ) : AndroidDeviceTesterRequest() {
        /**
         * Uses the 1.minutes form; same limit as EnableShowTouchPoint's Disable counterpart.
         */
        override fun timeout(): Duration = 1.minutes
    }

    // Request to enable the device speaker; times out after one minute.
    @Serializable
    data class EnableSpeaker(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
        val resourcesPath: String,
    ) : AndroidDeviceTesterRequest() {
        /**
         * resourcesPath has no default, so decoding an EnableSpeaker message without it fails even
         * though DisableSpeaker needs no such field.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    /**
     * Same fields as EnterRecoveryDevice; the two differ only by variant type.
     */
    @Serializable
    data class EnterBootloaderDevice(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String
    ) : AndroidDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    /**
     * Request to place a device into recovery mode
     *
     * @property parentProcessId Parent process ID
     * @property executablePath Optional path to the executable
     * @property deviceUdid UDID of the device to place into recovery mode
     */
    @Serializable
    data class EnterRecoveryDevice(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
    ) : AndroidDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class Erase(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
    ) : AndroidDeviceTesterRequest() {
        /**
         * One minute, the same limit EraseByFastboot gets.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    // Erases a partition of a device in fastboot mode; the user data partition unless another is given.
    @Serializable
    data class EraseByFastboot(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
        val partition: AndroidFastbootPartition = AndroidFastbootPartition.USERDATA,
    ) : AndroidDeviceTesterRequest() {
        /**
         * The partition choice does not affect the limit: any partition, USERDATA or another, gets
         * one minute.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class GetEvent(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String
    ) : AndroidDeviceTesterRequest() {

        /**
         * Thirty minutes, 120 times the 15-second default; with LogCat, one of only two variants
         * allowed more than one minute.
         */
        override fun timeout(): Duration = 30.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class HelperInstalled(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String
    ) : AndroidDeviceTesterRequest() {

        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    /**
     * Has no deviceUdid, so this request is not tied to a single device.
     */
    @Serializable
    data class Initialize(
        override val parentProcessId: Long,
        val executablePath: String? = null,
    ) : AndroidDeviceTesterRequest() {

        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    /**
     * agentPath is required with no default, unlike executablePath.
     */
    @Serializable
    data class InstallAgent(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
        val agentPath: String,
    ) : AndroidDeviceTesterRequest() {

        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class InstallHelper(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
        val helperPath: String,
    ) : AndroidDeviceTesterRequest() {

        /**
         * Return type is inferred as Duration from toDuration, so it still matches the base
         * signature.
         */
        override fun timeout() = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class LaunchMobileApp(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String
    ) : AndroidDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    /**
     * Neither a UDID nor a timeout override, so listing devices is held to the 15-second base
     * limit.
     */
    @Serializable
    data class ListDevices(
        override val parentProcessId: Long,
        val executablePath: String? = null
    ) : AndroidDeviceTesterRequest()

    /**
     * Same shape and limit as ListDevices; only the variant type differs.
     */
    @Serializable
    data class ListFastbootDevices(
        override val parentProcessId: Long,
        val executablePath: String? = null,
    ) : AndroidDeviceTesterRequest()

    @Serializable
    data class LogCat(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
    ) : AndroidDeviceTesterRequest() {
        /**
         * Thirty minutes, equal to GetEvent's limit.
         */
        override fun timeout(): Duration = 30.minutes
    }

    /**
     * phoneNumber is a plain String that this class does not check; any text, including an empty
     * string, decodes without error.
     */
    @Serializable
    data class MakeCall(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
        val phoneNumber: String,
    ) : AndroidDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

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
         * One minute regardless of payload length or content.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
        
        /**
         * Declares nothing itself; the plugin adds this class's serializer() here, and extension
         * functions can attach to it.
         */
        companion object
    }

    /**
     * Has exactly the same four fields as InstallAgent, so in serialized form only the
     * discriminator tells a push from an install.
     */
    @Serializable
    data class PushAgent(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
        val agentPath: String,
    ) : AndroidDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    /**
     * Restarts the device identified by [deviceUdid]; allowed to run for up to one minute.
     */
    @Serializable
    data class RestartDevice(override val parentProcessId: Long, val executablePath: String? = null, val deviceUdid: String) : AndroidDeviceTesterRequest() {
        /**
         * Same limit as RestartFastbootDevice below.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class RestartFastbootDevice(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
    ) : AndroidDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    /**
     * When absent from input, testsRunAsync decodes as false and additionalInfo as true.
     */
    @Serializable
    data class RunTest(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
        val testsRunAsync: Boolean = false,
        val additionalInfo: Boolean = true,
    ) : AndroidDeviceTesterRequest() {
        /**
         * One minute even though this runs tests; the testsRunAsync flag does not change the
         * limit.
         */
        override fun timeout(): Duration = 1.minutes
    }

    @Serializable
    data class ShutdownDevice(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
    ) : AndroidDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    /**
     * deviceOwnerFirst has no default, so unlike RunTest's flags it must be present in every
     * encoded StartHelper message.
     */
    @Serializable
    data class StartHelper(
        override val parentProcessId: Long,

        val executablePath: String? = null,
        val deviceUdid: String,
        val deviceOwnerFirst: Boolean
    ) : AndroidDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class StopHelper(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String
    ) : AndroidDeviceTesterRequest()  {

        /**
         * Expression body split over two lines; still one minute.
         */
        override fun timeout(): Duration =
            1.minutes
    }
    
    @Serializable
    data class TakePicture(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String
    ) : AndroidDeviceTesterRequest()  {

        /**
         * One minute, the same as StopHelper.
         */
        override fun timeout(): Duration =
            1.minutes
    }

    @Serializable
    data class UninstallAgent(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String
    ) : AndroidDeviceTesterRequest() {
        /**
         * One minute, matching UninstallHelper.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class UninstallHelper(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String
    ) : AndroidDeviceTesterRequest() {
        /**
         * Same limit as InstallHelper, so installing and removing the helper share one bound.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    // Carries the parent process id, an optional executable path and the device UDID,
    // and reports a one-minute timeout.
    @Serializable
    data class UpdateAccountLocksInfo(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
    ) : AndroidDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    // Carries the parent process id, an optional executable path and the device UDID,
    // and sets a one-minute timeout.
    @Serializable
    data class UpdateBatteryInfo(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
    ) : AndroidDeviceTesterRequest() {
        /**
         * Return type is inferred as Duration from 1.minutes, which satisfies the base override.
         */
        override fun timeout() = 1.minutes
    }

    /**
     * Request to update internal diagnostics info.
     * @property executablePath Path to the executable, optional
     * @property deviceUdid UDID of the device
     */
    @Serializable
    data class UpdateInternalDiagnosticsInfo(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String,
    ) : AndroidDeviceTesterRequest() {
        /**
         * One minute, like the other Update requests.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class WirelessChargeStatus(
        override val parentProcessId: Long,
        val executablePath: String? = null,
        val deviceUdid: String
    ) : AndroidDeviceTesterRequest() {
        /**
         * One minute; the last variant, and like nearly all others it overrides the 15-second
         * default.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
