package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.AgentMessageType
import com.ralrovio.adcentral.device.tester.models.ios.IosPartVerificationResult
import com.ralrovio.adcentral.device.tester.models.ios.SyslogEvent
import com.ralrovio.adcentral.device.tester.models.ios.SyslogPatterns
import com.ralrovio.adcentral.device.tester.models.AgentMessage
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each syslog line into at most one SyslogEvent. The two Ref holders are shared with the
 * caller, so the accessory name and connection type persist across lines. trySend never suspends,
 * and its result is ignored, so an event is dropped when the channel is full or closed.
 */
internal class SyslogEventCollector(
    private val callbackFlow: ProducerScope<SyslogEvent>,
    private val accessoryName: Ref.ObjectRef<String>,
    private val accessoryConnectionType: Ref.ObjectRef<String>,
    private val udid: String,
    private val heartbeatMessage: String,
    private val dataLogger: DataLogger
) : FlowCollector<String> {
    /**
     * The `when` takes the first matching branch, so branch order decides which event a line
     * produces.
     */
    override suspend fun emit(eventRaw: String) {
        // Patterns are tested against the lowercased line. Only the agent branch reads eventRaw,
        // so the JSON keeps its original case.
        val event = eventRaw.lowercase()

        // Stays empty unless a branch sets it, and an empty value means nothing is logged.
        var description = ""
        when {
            IosDeviceTester.matchInLine(event, SyslogPatterns.deviceLock, SyslogPatterns.deviceLockValues) -> {
                // A lock line with no readable value is reported as 0.
                callbackFlow.channel.trySend(SyslogEvent.DeviceLockEvent(IosDeviceTester.getDeviceLockValueFromLine(event) ?: 0))
            }
            IosDeviceTester.matchInLine(event, SyslogPatterns.displayStatusTouchID, SyslogPatterns.displayStatusTouchIDValues) ||
            IosDeviceTester.matchInLine(event, SyslogPatterns.displayStatusFaceID, SyslogPatterns.displayStatusFaceIDValues) -> {
                callbackFlow.channel.trySend(SyslogEvent.DisplayEvent(IosDeviceTester.getDisplayValueFromLine(event) ?: 0))
            }
            IosDeviceTester.matchInLine(event, SyslogPatterns.buttons, SyslogPatterns.buttonsValues) -> {
                val index = IosDeviceTester.getIndexFromLine(event)
                val value = IosDeviceTester.getValueFromLine(event)
            
                index?.toInt()?.let {
                    value?.toInt()?.let {
                        val buttonsEvent = IosDeviceTester.getButtonsEventFromIndex(index, value)
                        buttonsEvent?.let {
                            // The index is not mapped to a name here, so the log lists every
                            // button label.
                            description = "Volume Down, Volume Up, Silent Mode On, Silent Mode Off, Action Button, Power Button, Home Button, Camera Button, Camera Touch"
                            callbackFlow.channel.trySend(buttonsEvent)
                        }
                    }
                }
            }
            IosDeviceTester.matchInLine(event, SyslogPatterns.accessoriesValuesNames) -> {
                IosDeviceTester.getAccessoryNameFromLine(event)?.let {
                    accessoryName.element = it
                    // Each update sends both halves together, with any half not yet seen sent as
                    // "".
                    callbackFlow.channel.trySend(SyslogEvent.AccessoryEvent(accessoryName.element ?: "", accessoryConnectionType.element ?: ""))
                }
            }
            IosDeviceTester.matchInLine(event, SyslogPatterns.accessoriesValuesStatus) -> {
                IosDeviceTester.getAccessoryConnectionTypeFromLine(event)?.let {
                    accessoryConnectionType.element = it
                    callbackFlow.channel.trySend(SyslogEvent.AccessoryEvent(accessoryName.element ?: "", accessoryConnectionType.element ?: ""))
                }
            }
            IosDeviceTester.matchInLine(event, SyslogPatterns.accelGyro, SyslogPatterns.accelGyroValues) -> {
                callbackFlow.channel.trySend(SyslogEvent.AccelGyro)
            }
            IosDeviceTester.matchInLine(event, SyslogPatterns.homeButton, SyslogPatterns.homeButtonValues) &&
            !IosDeviceTester.matchInLine(event, SyslogPatterns.homeButtonExcludedValues) -> {
                description = "Home Button"
                callbackFlow.channel.trySend(SyslogEvent.HomeButton)
            }
            IosDeviceTester.matchInLine(event, SyslogPatterns.touchscreen) -> {
                description = "Touch Screen"
                callbackFlow.channel.trySend(SyslogEvent.Touchscreen)
            }
            IosDeviceTester.matchInLine(event, SyslogPatterns.proximity) -> {
                description = "Proximity Sensor"
                callbackFlow.channel.trySend(SyslogEvent.Proximity)
            }
            IosDeviceTester.matchInLine(event, SyslogPatterns.audioJack, SyslogPatterns.audioJackValues) -> {
                description = "Audio Jack"
                callbackFlow.channel.trySend(SyslogEvent.AudioJack)
            }
            IosDeviceTester.matchInLine(event, SyslogPatterns.faceIDSuccess, SyslogPatterns.faceIDSuccessValues) -> {
                description = "Face ID"
                // The success pattern sends false and the warning pattern sends true.
                callbackFlow.channel.trySend(SyslogEvent.FaceID(false))
            }
            IosDeviceTester.matchInLine(event, SyslogPatterns.faceIDWarning, SyslogPatterns.faceIDWarningValues) &&
            !IosDeviceTester.matchInLine(event, SyslogPatterns.faceIDFailExcludedValues) -> {
                description = "Face ID"
                callbackFlow.channel.trySend(SyslogEvent.FaceID(true))
            }
            IosDeviceTester.matchInLine(event, SyslogPatterns.touchID) -> {
                description = "Touch ID"
                callbackFlow.channel.trySend(SyslogEvent.TouchID)
            }
            IosDeviceTester.matchInLine(event, SyslogPatterns.mic) -> {
                callbackFlow.channel.trySend(SyslogEvent.Mic)
            }
            IosDeviceTester.matchInLine(event, SyslogPatterns.gps, SyslogPatterns.gpsValues) -> {
                description = "GPS"
                callbackFlow.channel.trySend(SyslogEvent.GPS)
            }
            IosDeviceTester.matchInLine(event, SyslogPatterns.agent) -> {
                // The agent's JSON payload sits between the -=[{|| and ||}]=- markers
                val json = eventRaw.replace("\\134", "\\").substringAfter("-=[{||").substringBefore("||}]=-")
                // Malformed JSON throws here, and nothing in emit catches it.
                val message = IosDeviceTester.json.decodeFromString(AgentMessage.serializer(), json)
                // The unlock runs before the agent message is forwarded.
                if (message.type == AgentMessageType.APP_LOCKED) {
                    IosDeviceTester.unlockMobileApp(udid, heartbeatMessage)
                }
                callbackFlow.channel.trySend(SyslogEvent.AgentMessage(message.message, message.type))
            }
            IosDeviceTester.matchInLine(event, SyslogPatterns.cameraControl) &&
            IosDeviceTester.matchInLine(event, SyslogPatterns.cameraControlValues) -> {
                description = "Camera Touch"
                callbackFlow.channel.trySend(SyslogEvent.CaptureTouchEvent)
            }
            IosDeviceTester.matchInLine(event, SyslogPatterns.cameraButton) &&
            IosDeviceTester.matchInLine(event, SyslogPatterns.cameraButtonValues) -> {
                description = "Capture Button"
                callbackFlow.channel.trySend(SyslogEvent.CaptureButtonEvent)
            }
            // This is checked before the health values, so a line matching both reports DAMAGED.
            IosDeviceTester.matchInLine(event, SyslogPatterns.battery, SyslogPatterns.batteryErrorValues) -> {
                callbackFlow.channel.trySend(SyslogEvent.BatteryVerificationEvent(IosPartVerificationResult.DAMAGED))
            }
            IosDeviceTester.matchInLine(event, SyslogPatterns.battery, SyslogPatterns.batteryHealthValues) -> {
                callbackFlow.channel.trySend(SyslogEvent.BatteryVerificationEvent(IosPartVerificationResult.ORIGINAL))
            }
            IosDeviceTester.matchInLine(event, SyslogPatterns.welcomeScreen, SyslogPatterns.welcomeScreenValues) -> {
                callbackFlow.channel.trySend(SyslogEvent.WelcomeScreenEvent)
            }
            // Failure patterns come before the purchase pattern, so a failed purchase is never
            // reported as a purchase.
            IosDeviceTester.matchInLine(event, SyslogPatterns.mobileAppPurchaseFail, SyslogPatterns.mobileAppPurchaseFailValues, true) ||
            IosDeviceTester.matchInLine(event, SyslogPatterns.mobileAppOpenFail, SyslogPatterns.mobileAppOpenFailValues, true) -> {
                callbackFlow.channel.trySend(SyslogEvent.MobileAppPurchaseFailEvent)
            }
            IosDeviceTester.matchInLine(event, SyslogPatterns.mobileAppPurchase, SyslogPatterns.mobileAppPurchaseValues, true) -> {
                callbackFlow.channel.trySend(SyslogEvent.MobileAppPurchaseEvent)
            }
            // This is the last branch, and it carries the lowercased line.
            IosDeviceTester.matchInLine(event, SyslogPatterns.other) -> {
                description = "Other"
                callbackFlow.channel.trySend(SyslogEvent.Other(event))
            }
        }

        if (description.isNotEmpty()) {
            dataLogger.log(
                "<log>" +
                "<tool>ios-device-tester-logger-lite</tool>" +
                "<method>-</method>" +
                "<domain>-</domain>" +
                "<keys>-</keys>" +
                "<presentationKeys>$description</presentationKeys>" +
                "<raw>$event</raw>" +
                "</log>"
            )
        }
    }

}
