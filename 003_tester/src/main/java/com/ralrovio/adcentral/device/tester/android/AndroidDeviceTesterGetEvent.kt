/*
 * Turns the getevent output of one device into a flow of touch-screen events. Each line from the
 * retried adb stream is logged, then split into type, code and value. Lines of type 0003 with code
 * 0035 or 0036 store an x or y coordinate, and a 0000 0000 line sends one InputTouchScreen with
 * both values, then clears them.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.device.tester.isAndroidInputStreamData
import com.ralrovio.adcentral.device.tester.withStreamReadiness
import com.ralrovio.adcentral.device.tester.models.android.InputEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun getEvent(udid: String, onReady: suspend () -> Unit): Flow<InputEvent> = callbackFlow {
    // These coordinates persist across lines until a sync line uses them.
    var x: Int? = null
    var y: Int? = null
    useDataLogger("ExternalDiagnosticsTestsInfoRequest2") { logger ->
        with(AndroidDeviceTester) {
            adbGetEvent(udid).withStreamReadiness(::isAndroidInputStreamData, onReady)
                .retryAdbStream("getevent", udid).collect { line ->
                    logger.log(line)
                    // getevent lines look like "<device>: <type> <code> <value>" in hex
                    val fields = line.substringAfter(':').trim().split(' ')
                    if (fields.size != 3) return@collect
                    val (type, code, value) = fields
                    when {
                        // Values are hex, so "000001f4" gives 500; a value that does not parse
                        // sets the coordinate back to null.
                        type == "0003" && code == "0035" -> x = value.toLongOrNull(16)?.toInt()
                        type == "0003" && code == "0036" -> y = value.toLongOrNull(16)?.toInt()
                        type == "0000" && code == "0000" -> {
                            // The local copies let the null check smart-cast the captured vars.
                            val eventX = x
                            val eventY = y
                            if (eventX != null && eventY != null) {
                                send(InputEvent.InputTouchScreen(eventX, eventY))
                                x = null
                                y = null
                            }
                        }
                    }
                }
        }
    }
}
