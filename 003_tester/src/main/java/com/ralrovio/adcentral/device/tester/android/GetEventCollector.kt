/*
 * Parses lines of input-event text into InputEvent values sent to a producer channel, and logs
 * recognized touch, button and jack events. The x and y refs are shared with the caller, so
 * coordinates persist between emit calls: an X line stores its value and a later Y line completes
 * a touch. Each keyword check runs independently, so one line can trigger several sends.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.models.android.InputEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

internal class GetEventCollector(private val x: Ref.ObjectRef<Int?>,
                                 private val y: Ref.ObjectRef<Int?>,
                                 private val scope: ProducerScope<InputEvent>,
                                 private val dataLogger: DataLogger) : FlowCollector<String> {
    override suspend fun emit(eventRaw: String) {
        // Lowercasing means lines are matched and logged in lower case, so the later hex
        // comparisons use lower-case digits.
        val event = eventRaw.lowercase()
        var note = ""
        if (event.contains("ABS_MT_POSITION_X", true)) {
            val line = event.split(Regex("\\s+"))
            // the fourth column holds the value as hex digits
            x.element = line.getOrNull(3)?.let { Integer.decode("0x$it") }
        }
        if (event.contains("ABS_MT_POSITION_Y", true)) {
            val line = event.split(Regex("\\s+"))
            y.element = line.getOrNull(3)?.let { Integer.decode("0x$it") }
            // x is not cleared after sending, so each further Y line pairs with the last X seen: X
            // 1a, then Y 2b and Y 30, yield touches (26,43) and (26,48).
            if (x.element != null && y.element != null) {
                note = "Touch Screen"
                // trySend does not suspend, and if the channel cannot accept the event it is
                // dropped.
                scope.channel.trySend(InputEvent.InputTouchScreen(x.element!!, y.element!!))
            }
        }
        if (event.contains("KEY_POWER", true)) {
            note = "Power Button"
            scope.channel.trySend(InputEvent.KeyPower)
        }
        if (event.contains("SW_HEADPHONE_INSERT", true) || event.contains("SW_MICROPHONE_INSERT", true)) {
            note = "Audio Jack"
            scope.channel.trySend(InputEvent.InputAudioJack)
        }
        if (event.contains("KEY_VOLUMEUP", true)) {
            note = "Volume Up"
            scope.channel.trySend(InputEvent.KeyVolumeUp)
        }
        if (event.contains("KEY_VOLUMEDOWN", true)) {
            note = "Volume Down"
            scope.channel.trySend(InputEvent.KeyVolumeDown)
        }
        // Wheel lines send volume keys without setting note, so they are never logged; ffffffff
        // steps down and 00000000 steps up.
        if (event.contains("REL_WHEEL", true)) {
            val line = event.split(Regex("\\s+"))
            val direction = line.getOrNull(3)
            if (direction == "ffffffff") {
                scope.channel.trySend(InputEvent.KeyVolumeDown)
            }
            if (direction == "00000000") {
                scope.channel.trySend(InputEvent.KeyVolumeUp)
            }
        }
        // When several keywords match, note holds the last one matched, and only that label is
        // logged.
        if (note.isNotEmpty()) {
            val method = "logcat"
            val domain = "-"
            val keys = "-"
            val presentationKeys = note
            val tool = "adb logcat"
            dataLogger.log(
                "<log>" +
                        "<tool>$tool</tool>" +
                        "<method>$method</method>" +
                        "<domain>$domain</domain>" +
                        "<keys>$keys</keys>" +
                        "<presentationKeys>$presentationKeys</presentationKeys>" +
                        "<raw>$event</raw>" +
                        "</log>"
            )
        }
    }
}
