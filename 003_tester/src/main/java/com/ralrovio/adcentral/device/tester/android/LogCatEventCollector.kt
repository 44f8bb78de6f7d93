/*
 * Turns raw adb logcat lines into typed LogCatEvent values on a producer channel, one line per
 * emit call. Each line is lowercased and tested against LogCatPatterns in a fixed order, and the
 * first match picks the event. Events are sent with trySend, so emit never suspends on the
 * channel. Helper and agent lines carry a JSON payload that is decoded into a message event, and a
 * locked-app agent message also triggers an unlock. Hardware events are written to the DataLogger
 * as an XML-like record.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.AgentMessage
import com.ralrovio.adcentral.device.tester.models.AgentMessageType
import com.ralrovio.adcentral.device.tester.models.HelperMessage
import com.ralrovio.adcentral.device.tester.models.android.LogCatEvent
import com.ralrovio.adcentral.device.tester.models.android.LogCatPatterns
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps the device id and heartbeat text so that emit can request an unlock without any other
 * context.
 */
class LogCatEventCollector (
    private val producerScope: ProducerScope<LogCatEvent>,
    private val udid: String,
    private val heartbeatMessage: String,
    private val dataLogger: DataLogger
) : FlowCollector<String> {

    override suspend fun emit(eventRaw: String) {

        // Patterns are matched against this lowercased copy, while the JSON payloads below are cut
        // from eventRaw so their original case is kept.
        val event = eventRaw.lowercase()

        // Stays empty for helper, agent and unmatched lines, so those lines are never written to
        // the data log at the end.
        var log = ""

        // Branch order sets priority: a line that matches several patterns yields only the first
        // event. For example, a line that hits both the touchscreen and gps patterns sends only
        // Touchscreen.
        when {

            AndroidDeviceTester.matchInLine(event, LogCatPatterns.volumeUp) -> {

                log = "Volume Up"
                producerScope.channel.trySend(LogCatEvent.VolumeUp)
            }

            AndroidDeviceTester.matchInLine(event, LogCatPatterns.volumeDown) -> {

                log = "Volume Down"
                producerScope.channel.trySend(LogCatEvent.VolumeDown)
            }

            AndroidDeviceTester.matchInLine(event, LogCatPatterns.powerButton) -> {

                log = "Power Button"
                producerScope.channel.trySend(LogCatEvent.PowerButton)
            }

            AndroidDeviceTester.matchInLine(event, LogCatPatterns.touchscreen) -> {

                log = "Touch Screen"
                producerScope.channel.trySend(LogCatEvent.Touchscreen)
            }

            // Accepts either the bare proximity pattern or the proximity pattern checked together
            // with its value patterns.
            AndroidDeviceTester.matchInLine(event, LogCatPatterns.proximity) || AndroidDeviceTester.matchInLine(
                event,
                LogCatPatterns.proximity,
                LogCatPatterns.proximityValues
            ) -> {

                log = "Proximity Sensor"
                producerScope.channel.trySend(LogCatEvent.Proximity)
            }

            AndroidDeviceTester.matchInLine(event, LogCatPatterns.audioJack) -> {

                log = "Audio Jack"
                producerScope.channel.trySend(LogCatEvent.AudioJack)
            }

            // The Google variant needs both its pattern and its value pattern; either one alone
            // does not count.
            AndroidDeviceTester.matchInLine(event, LogCatPatterns.fingerPrint) || (AndroidDeviceTester.matchInLine(event, LogCatPatterns.fingerprintGoogle) && AndroidDeviceTester.matchInLine(event, LogCatPatterns.fingerPrintValuesGoogle)) -> {

                log = "Fingerprint Reader"
                producerScope.channel.trySend(LogCatEvent.FingerPrint)
            }

            AndroidDeviceTester.matchInLine(event, LogCatPatterns.helper) -> {

                // The JSON payload is wrapped between fixed markers in the raw line
                val helperEventLine = eventRaw.substringAfter("-=[{||").substringBefore("||}]=-")

                // If the payload fails to decode, emit throws, so no event is sent for that line.
                val helperEvent: HelperMessage = AndroidDeviceTester.json.decodeFromString<HelperMessage>(helperEventLine)

                producerScope.channel.trySend(LogCatEvent.HelperMessage(helperEvent.message, helperEvent.type))
            }

            AndroidDeviceTester.matchInLine(event, LogCatPatterns.agent) -> {

                val appEventLine = eventRaw.substringAfter("-=[{||").substringBefore("||}]=-")

                val appMessage: AgentMessage = AndroidDeviceTester.json.decodeFromString<AgentMessage>(appEventLine)

                // The unlock request is made before the agent event is sent.
                if (appMessage.type == AgentMessageType.APP_LOCKED) {

                    AndroidDeviceTester.unlockMobileApp(
                        udid,
                        heartbeatMessage
                    )
                }

                producerScope.channel.trySend(LogCatEvent.AgentMessage(message = appMessage.message, type = appMessage.type))
            }

            // GPS has no bare-pattern case; the line must match the pattern together with its
            // values.
            AndroidDeviceTester.matchInLine(event, LogCatPatterns.gps, LogCatPatterns.gpsValues) -> {

                log = "GPS"
                producerScope.channel.trySend(LogCatEvent.GPS)
            }
        }

        if (log.isNotEmpty()) {

            // The raw field holds the lowercased line, not the original eventRaw.
            dataLogger.log(
                "<log><tool>adb logcat</tool><method>logcat</method>" +
                    "<domain>-</domain><keys>-</keys><presentationKeys>$log</presentationKeys>" +
                    "<raw>$event</raw></log>"
            )
        }
    }
}

/**
 * The per-line logcat parser: maps one line to its event on this channel.
 */
internal suspend fun ProducerScope<LogCatEvent>.logCat(
    udid: String,
    line: String,
    heartbeatMessage: String,
    dataLogger: DataLogger
) = LogCatEventCollector(this, udid, heartbeatMessage, dataLogger).emit(line)
