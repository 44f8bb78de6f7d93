/*
 * Turns each incoming syslog line into at most one SyslogEvent on the producer's channel, and
 * writes some matched lines to the data logger. emit lowercases the line and tests a fixed series
 * of SyslogPatterns checks in order; the first check that matches decides the event, and a line
 * matching none produces nothing. The accessory name and connection type live in Ref holders that
 * outlive a single call, so each accessory event pairs the newest value of one with the last known
 * value of the other. Branches that set presentationKeys also cause an XML log entry after the
 * event is sent.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.android.DataLogger
import com.ralrovio.adcentral.device.tester.models.AgentMessage
import com.ralrovio.adcentral.device.tester.models.AgentMessageType
import com.ralrovio.adcentral.device.tester.models.ios.IosPartVerificationResult
import com.ralrovio.adcentral.device.tester.models.ios.SyslogEvent
import com.ralrovio.adcentral.device.tester.models.ios.SyslogPatterns
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector called on each line of the syslog
 *
 * @param accessoryName actual name of the last accessory
 * @param accessoryConnectionType actual connection type of the last accessory
 */
internal class SyslogEventCollector(
    private val producerScope: ProducerScope<SyslogEvent>,
    private val accessoryName: Ref.ObjectRef<String>,
    private val accessoryConnectionType: Ref.ObjectRef<String>,
    private val udid: String,
    private val heartbeatMessage: String,
    private val dataLogger: DataLogger
) : FlowCollector<String> {
    /**
     * Called once per line by the upstream flow; trySend hands events over without suspending, so
     * the only suspension point here is whatever the called helpers do.
     */
    override suspend fun emit(eventRaw: String) {
        // Stays empty unless a branch assigns it, and an empty value skips logging. Device lock,
        // display, accessory, accel gyro, mic, agent, battery, welcome screen and mobile app
        // events are therefore never logged.
        var presentationKeys = ""
        // Pattern checks and the logged raw text use this lowercased copy; only the agent branch
        // reads eventRaw, so the JSON keeps its original case.
        val event = eventRaw.lowercase()
        // Branch order is significant because only the first true condition runs. For example, a
        // line matching both the home button and the touchscreen checks yields only HomeButton,
        // and a battery line matching both value lists yields REPLACED.
        when {
            /** Catches the device locking */
            IosDeviceTester.matchInLine(event, SyslogPatterns.deviceLock, SyslogPatterns.deviceLockValues) -> {
                val value = IosDeviceTester.getDeviceLockValueFromLine(event)
                // A line that matches but has no extractable value is still reported, with 0 as
                // the value.
                producerScope.channel.trySend(SyslogEvent.DeviceLockEvent(value ?: 0))
            }

            /** Catches the display (Touch ID / Face ID) status */
            IosDeviceTester.matchInLine(
                event,
                SyslogPatterns.displayStatusTouchID,
                SyslogPatterns.displayStatusTouchIDValues
            ) || IosDeviceTester.matchInLine(
                event,
                SyslogPatterns.displayStatusFaceID,
                SyslogPatterns.displayStatusFaceIDValues
            ) -> {
                val value = IosDeviceTester.getDisplayValueFromLine(event)
                // As with the lock event, a missing value is sent as 0 rather than dropping the
                // event.
                producerScope.channel.trySend(SyslogEvent.DisplayEvent(value ?: 0))
            }

            /** Catches if one of the hardware button is pressed */
            IosDeviceTester.matchInLine(event, SyslogPatterns.buttons, SyslogPatterns.buttonsValues) -> {
                val index = IosDeviceTester.getIndexFromLine(event)
                val value = IosDeviceTester.getValueFromLine(event)
                // Both an index and a value must be parsed from the line; if either is null, no
                // event is sent and nothing is logged.
                val buttonsEvent = if (index != null && value != null) {
                    IosDeviceTester.getButtonsEventFromIndex(index, value)
                } else {
                    null
                }
                if (buttonsEvent != null) {
                    // The full list of button names is logged whichever button produced the event.
                    presentationKeys =
                        "Volume Down, Volume Up, Silent Mode On, Silent Mode Off, Action Button, Power Button, Home Button, Capture Button, Capture Touch"
                    producerScope.channel.trySend(buttonsEvent)
                }
            }

            /** Catches the connected accessories */
            IosDeviceTester.matchInLine(event, SyslogPatterns.accessoriesValuesNames) -> {
                // The name is stored before sending so that later connection-type lines pair with
                // it. For example, name A arriving before any type line gives AccessoryEvent(A,
                // ""), and a later type T gives AccessoryEvent(A, T).
                IosDeviceTester.getAccessoryNameFromLine(event)?.let {
                    accessoryName.element = it
                    producerScope.channel.trySend(
                        SyslogEvent.AccessoryEvent(
                            accessoryName.element ?: "",
                            accessoryConnectionType.element ?: ""
                        )
                    )
                }
            }

            /** Catches the main port type */
            IosDeviceTester.matchInLine(event, SyslogPatterns.accessoriesValuesStatus) -> {
                // Mirror of the name branch: it updates only the connection type and reuses the
                // stored name, or "" if no name line has been seen yet.
                IosDeviceTester.getAccessoryConnectionTypeFromLine(event)?.let {
                    accessoryConnectionType.element = it
                    producerScope.channel.trySend(
                        SyslogEvent.AccessoryEvent(
                            accessoryName.element ?: "",
                            accessoryConnectionType.element ?: ""
                        )
                    )
                }
            }

            /** Catches the accel gyro click */
            IosDeviceTester.matchInLine(event, SyslogPatterns.accelGyro, SyslogPatterns.accelGyroValues) -> {
                // Sent on a match alone; no value is read from the line.
                producerScope.channel.trySend(SyslogEvent.AccelGyro)
            }

            /** Catches the home button press */
            IosDeviceTester.matchInLine(event, SyslogPatterns.homeButton, SyslogPatterns.homeButtonValues) &&
                    !IosDeviceTester.matchInLine(event, SyslogPatterns.homeButtonExcludedValues) -> {
                presentationKeys = "Home Button"
                producerScope.channel.trySend(SyslogEvent.HomeButton)
            }

            /** Catches the touchscreen touch */
            IosDeviceTester.matchInLine(event, SyslogPatterns.touchscreen) -> {
                presentationKeys = "Touch Screen"
                producerScope.channel.trySend(SyslogEvent.Touchscreen)
            }

            /** Catches the proximity sensor blocked */
            IosDeviceTester.matchInLine(event, SyslogPatterns.proximity) -> {
                presentationKeys = "Proximity Sensor"
                producerScope.channel.trySend(SyslogEvent.Proximity)
            }

            /** Catches the audio jack state */
            IosDeviceTester.matchInLine(event, SyslogPatterns.audioJack, SyslogPatterns.audioJackValues) -> {
                presentationKeys = "Audio Jack"
                producerScope.channel.trySend(SyslogEvent.AudioJack)
            }

            /** Catches a successful Face ID */
            IosDeviceTester.matchInLine(event, SyslogPatterns.faceIDSuccess, SyslogPatterns.faceIDSuccessValues) -> {
                presentationKeys = "Face ID"
                producerScope.channel.trySend(SyslogEvent.FaceID(false))
            }

            /** Catches an failed Face ID */
            IosDeviceTester.matchInLine(event, SyslogPatterns.faceIDWarning, SyslogPatterns.faceIDWarningValues) &&
                    !IosDeviceTester.matchInLine(event, SyslogPatterns.faceIDFailExcludedValues) -> {
                presentationKeys = "Face ID"
                producerScope.channel.trySend(SyslogEvent.FaceID(true))
            }

            /** Try to send event for touchID */
            IosDeviceTester.matchInLine(event, SyslogPatterns.touchID) -> {
                presentationKeys = "Touch ID"
                producerScope.channel.trySend(SyslogEvent.TouchID)
            }

            /** Catches the microphone event */
            IosDeviceTester.matchInLine(event, SyslogPatterns.mic) -> {
                producerScope.channel.trySend(SyslogEvent.Mic)
            }

            /** GPS location info */
            IosDeviceTester.matchInLine(event, SyslogPatterns.gps, SyslogPatterns.gpsValues) -> {
                presentationKeys = "GPS"
                producerScope.channel.trySend(SyslogEvent.GPS)
            }

            /** Agent message info */
            IosDeviceTester.matchInLine(event, SyslogPatterns.agent) -> {
                // Replaces each four-character sequence \134 with a single backslash, then keeps
                // only the text between the -=[{|| and ||}]=- markers. If a marker is absent,
                // substringAfter or substringBefore leaves the string uncut at that end.
                val trimmed = eventRaw.replace("\\134", "\\").substringAfter("-=[{||").substringBefore("||}]=-")
                // Malformed or non-matching JSON throws here. The line is then skipped and no
                // event is sent.
                val message = try {
                    // kotlinx.serialization's SerializationException extends
                    // IllegalArgumentException, so the catch below covers decoding errors as well
                    // as bad arguments.
                    IosDeviceTester.json.decodeFromString(AgentMessage.serializer(), trimmed)
                } catch (e: IllegalArgumentException) {
                    // Leaves emit for this line only; the flow keeps delivering later lines.
                    return
                }
                // For APP_LOCKED messages the unlock request is made with this device's udid and
                // heartbeat message before the event is forwarded.
                if (message.type == AgentMessageType.APP_LOCKED) {
                    IosDeviceTester.unlockMobileApp(udid, heartbeatMessage)
                }
                // Every successfully decoded message is forwarded, including APP_LOCKED ones.
                producerScope.channel.trySend(SyslogEvent.AgentMessage(message.message, message.type))
            }

            /** Capture touch info */
            IosDeviceTester.matchInLine(event, SyslogPatterns.cameraControl) && IosDeviceTester.matchInLine(
                event,
                SyslogPatterns.cameraControlValues
            ) -> {
                presentationKeys = "Camera Touch"
                // Requires both the camera control pattern and one of its values to appear; either
                // alone falls through to later checks.
                producerScope.channel.trySend(SyslogEvent.CaptureTouchEvent)
            }

            /** Capture button info */
            IosDeviceTester.matchInLine(event, SyslogPatterns.cameraButton) && IosDeviceTester.matchInLine(
                event,
                SyslogPatterns.cameraButtonValues
            ) -> {
                presentationKeys = "Capture Button"
                // Same two-part test as the capture touch branch, using the camera button
                // patterns.
                producerScope.channel.trySend(SyslogEvent.CaptureButtonEvent)
            }

            /** Battery info */
            IosDeviceTester.matchInLine(
                event,
                SyslogPatterns.battery,
                SyslogPatterns.batteryErrorValues
            ) -> producerScope.channel.trySend(SyslogEvent.BatteryVerificationEvent(IosPartVerificationResult.REPLACED))

            // Reached only when the battery error values did not match, so error values take
            // precedence over health values.
            IosDeviceTester.matchInLine(
                event,
                SyslogPatterns.battery,
                SyslogPatterns.batteryHealthValues
            ) -> producerScope.channel.trySend(SyslogEvent.BatteryVerificationEvent(IosPartVerificationResult.ORIGINAL))

            /** Catches the welcome screen */
            IosDeviceTester.matchInLine(event, SyslogPatterns.welcomeScreen, SyslogPatterns.welcomeScreenValues) ->
                producerScope.channel.trySend(SyslogEvent.WelcomeScreenEvent)

            /** Catches a failed purchase or opening of the mobile app */
            IosDeviceTester.matchInLine(event, SyslogPatterns.mobileAppPurchaseFail, SyslogPatterns.mobileAppPurchaseFailValues, true) ||
                IosDeviceTester.matchInLine(event, SyslogPatterns.mobileAppOpenFail, SyslogPatterns.mobileAppOpenFailValues, true) ->
                producerScope.channel.trySend(SyslogEvent.MobileAppPurchaseFailEvent)

            /** Catches a purchase of the mobile app */
            IosDeviceTester.matchInLine(event, SyslogPatterns.mobileAppPurchase, SyslogPatterns.mobileAppPurchaseValues, true) ->
                producerScope.channel.trySend(SyslogEvent.MobileAppPurchaseEvent)

            // Catch-all for lines matching only the generic pattern. It is checked last, so any
            // more specific branch above wins.
            IosDeviceTester.matchInLine(event, SyslogPatterns.other) -> {
                presentationKeys = "Other"
                // Carries the lowercased line so consumers get the text that was matched.
                producerScope.channel.trySend(SyslogEvent.Other(event))
            }
        }

        // Runs after the when block, so a line is logged only after its event has been handed to
        // the channel.
        if (presentationKeys.isNotEmpty()) {
            // Fixed "-" placeholders fill the method, domain and keys fields; only the
            // presentation keys and the lowercased line vary between entries.
            dataLogger.log("<log><tool>ios-device-tester-logger-lite</tool><method>-</method><domain>-</domain><keys>-</keys><presentationKeys>$presentationKeys</presentationKeys><raw>${event}</raw></log>")
        }
    }
}
