/*
 * Models syslog events as subclasses of one sealed, serializable type, so a `when` over it can be
 * exhaustive and kotlinx.serialization can encode any subtype polymorphically, with a class
 * discriminator naming the subclass. The subtypes have three shapes: singletons with no payload,
 * events carrying small integer or string fields, and test-session events keyed by a testId
 * string. Adding or renaming a subclass changes the cases every exhaustive `when` must handle and
 * the serial names that encoded data is decoded against.
 */
package com.ralrovio.adcentral.device.tester.models.ios

import com.ralrovio.adcentral.device.tester.models.AgentMessageType
import kotlinx.serialization.Serializable

@Serializable
sealed class SyslogEvent {
    /**
     * As a data class, two events with equal results compare equal, unlike the plain classes here,
     * which compare by identity.
     */
    @Serializable
    data class BatteryVerificationEvent(
        val result: IosPartVerificationResult,
    ) : SyslogEvent()

    /**
     * A plain class inherits equals and hashCode from Any, so two instances with the same index
     * and state stay distinct in sets, maps and comparisons.
     */
    @Serializable
    class ButtonEvent(
        val index: Int,
        val state: Int,
    ) : SyslogEvent()

    @Serializable
    class FaceID(
        val isWarning: Boolean,
    ) : SyslogEvent()

    /**
     * Each data object serializes with no fields besides the discriminator, and its generated
     * toString prints its own name.
     */
    @Serializable
    data object PowerButton : SyslogEvent(){}

    @Serializable
    data object VolumeUp : SyslogEvent(){}

    @Serializable
    data object VolumeDown : SyslogEvent(){}

    @Serializable
    data object RingerOn : SyslogEvent(){}

    @Serializable
    data object RingerOff : SyslogEvent(){}

    @Serializable
    data object MobileAppPurchaseEvent : SyslogEvent(){}

    @Serializable
    data object MobileAppPurchaseFailEvent : SyslogEvent(){}

    @Serializable
    class DeviceLockEvent(
        val state: Int,
    ) : SyslogEvent()

    @Serializable
    class DisplayEvent(
        val state: Int,
    ) : SyslogEvent()

    @Serializable
    data object Proximity : SyslogEvent(){}

    @Serializable
    data object HomeButton : SyslogEvent(){}

    @Serializable
    data object AccelGyro : SyslogEvent(){}

    @Serializable
    data object CaptureButtonEvent : SyslogEvent(){}

    @Serializable
    data object CaptureTouchEvent : SyslogEvent(){}

    @Serializable
    data object HallEffect : SyslogEvent(){}

    @Serializable
    data object GPS : SyslogEvent(){}

    @Serializable
    data object AudioJack : SyslogEvent(){}

    @Serializable
    data object Mic : SyslogEvent(){}

    @Serializable
    data object TouchID : SyslogEvent(){}

    @Serializable
    data object Touchscreen : SyslogEvent(){}

    @Serializable
    data object WelcomeScreenEvent : SyslogEvent(){}

    @Serializable
    class AccessoryEvent(
        val name: String,
        val connectionType: String,
    ) : SyslogEvent()

    /**
     * AgentMessageType must itself be serializable, or the serialization plugin rejects this class
     * at compile time.
     */
    @Serializable
    class AgentMessage(
        val message: String,
        val type: AgentMessageType,
    ) : SyslogEvent()

    /**
     * Carries only a raw line string, with no typed fields.
     */
    @Serializable
    class Other(
        val line: String,
    ) : SyslogEvent()

    /**
     * Messages of the agent's test session, each tagged with the id of its test.
     */
    @Serializable
    class SyslogReadyEvent(
        val message: String,
    ) : SyslogEvent()

    @Serializable
    data object CalibrateGestureEvent : SyslogEvent()

    /**
     * Data class, so copy() can set lockedNotSent.
     */
    @Serializable
    data class SyslogHeartbeatEvent(
        val testId: String,
        val message: String,
        val lockedNotSent: Boolean,
    ) : SyslogEvent()

    /**
     * Each subclass from here on carries a testId string next to its text, so a consumer can match
     * the event to a test whatever its subtype.
     */
    @Serializable
    class DeleteTestEvent(
        val testId: String,
        val message: String,
    ) : SyslogEvent()

    @Serializable
    class AddStatusEvent(
        val testId: String,
        val status: String,
    ) : SyslogEvent()

    @Serializable
    class ResumeAccelerometerEvent(
        val testId: String,
        val message: String,
    ) : SyslogEvent()

    @Serializable
    class CompletedTestEvent(
        val testId: String,
        val message: String,
    ) : SyslogEvent()

    @Serializable
    class RecoveryEvent(
        val testId: String,
        val message: String,
    ) : SyslogEvent()

    @Serializable
    class LockEvent(
        val testId: String,
        val message: String,
    ) : SyslogEvent()

    @Serializable
    class PauseAccelerometerEvent(
        val testId: String,
        val message: String,
    ) : SyslogEvent()

    /**
     * Error and Fail have identical fields under identical names, so once serialized only the
     * discriminator tells them apart.
     */
    @Serializable
    class Error(
        val testId: String,
        val errorMessage: String,
    ) : SyslogEvent()

    @Serializable
    class Fail(
        val testId: String,
        val errorMessage: String,
    ) : SyslogEvent()

    /**
     * Carries only a testId, with no message text.
     */
    @Serializable
    class SyslogLastStartTest(
        val testId: String,
    ) : SyslogEvent()

    @Serializable
    class SyslogPauseEvent(
        val testId: String,
        val message: String,
    ) : SyslogEvent()

    @Serializable
    class SyslogUnpausedEvent(
        val testId: String,
        val message: String,
    ) : SyslogEvent()
}
