package com.ralrovio.adcentral.diagnostic.tray.device.loggers

import com.ralrovio.adcentral.device.tester.android.AndroidDeviceTester
import com.ralrovio.adcentral.device.tester.models.AdvancedTest
import com.ralrovio.adcentral.device.tester.models.AgentMessage
import com.ralrovio.adcentral.device.tester.models.AgentMessageType
import com.ralrovio.adcentral.device.tester.models.DeviceAdvancedDiagnosticsInfo
import com.ralrovio.adcentral.device.tester.models.DeviceExternalDiagnosticsInfo
import com.ralrovio.adcentral.device.tester.models.ExternalDiagnosticTestResult
import com.ralrovio.adcentral.device.tester.models.HelperMessage
import com.ralrovio.adcentral.device.tester.models.android.InputEvent
import com.ralrovio.adcentral.device.tester.models.android.LogCatEvent
import com.ralrovio.adcentral.diagnostic.tray.models.AndroidDiagnosticsEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Yields null when the text is not a JSON object, has no "id", or the id is not an integer. Parse
 * and cast failures are caught, so this never throws. For example, {"id":7} gives 7 and {"id":"x"}
 * gives null.
 */
internal fun advancedDiagnosticsPayloadTestId(serialized: String): Int? =
    runCatching {
        Json.parseToJsonElement(serialized).jsonObject["id"]?.jsonPrimitive?.intOrNull
    }.getOrNull()

/**
 * A payload is rejected only when both ids are known and differ. With testId 7, id 7 passes, id 6
 * fails, and a payload without a readable id passes. A null testId accepts every payload.
 */
internal fun isAdvancedDiagnosticsPayloadForCurrentTest(serialized: String, testId: Int?): Boolean =
    advancedDiagnosticsPayloadTestId(serialized)?.let { payloadTestId ->
        testId == null || payloadTestId == testId
    } ?: true

/**
 * Returns null instead of throwing, so one bad agent message cannot end logcat collection. Blank
 * input is checked first so it gets its own log line rather than a decoder error.
 */
private inline fun <reified T : Any> decodeAgentPayloadOrNull(
    serialized: String,
    type: AgentMessageType,
    udid: String,
): T? {
    if (serialized.isBlank()) {
        println("Android $type ignored empty payload -> udid=$udid")
        return null
    }

    return runCatching { Json.decodeFromString<T>(serialized) }
        .getOrElse { error ->
            println("Android $type ignored invalid payload -> udid=$udid error=${error.message}")
            null
        }
}

/**
 * With no testId, testId.toString() is the text "null", which becomes both the logcat test id and
 * the default heartbeat message.
 */
fun watchLogcatEvents(
    udid: String,
    testId: Int? = null,
    heartbeatMessage: String = testId.toString(),
    initialExternalDiagnosticsInfo: DeviceExternalDiagnosticsInfo.Android = DeviceExternalDiagnosticsInfo.Android(),
    initialAdvancedDiagnosticsInfo: DeviceAdvancedDiagnosticsInfo = DeviceAdvancedDiagnosticsInfo(),
    onReady: suspend () -> Unit = {},
    shouldLockOnCompletion: () -> Boolean = { true },
): Flow<AndroidDiagnosticsEvent> = callbackFlow {
    // Both snapshots build up across events. They are only read and written inside the single
    // collecting coroutine below.
    var externalDiagnosticsInfo = initialExternalDiagnosticsInfo
    var advancedDiagnosticsInfo = initialAdvancedDiagnosticsInfo

    // Collection runs in a child coroutine so the producer can reach awaitClose and cancel it when
    // the collector stops.
    val job = launch {
        AndroidDeviceTester
            .logCat(udid, testId.toString(), heartbeatMessage, onReady, shouldLockOnCompletion)
            .collect { event ->
                var shouldEmitExternal = false
                var shouldEmitAdvanced = false
                var hasMissingTestingForLifecycle = false
                var externalEvent: DeviceExternalDiagnosticsInfo.Android? = null

                // Update diagnostics info based on type
                when (event) {
                    LogCatEvent.VolumeUp -> {
                        externalDiagnosticsInfo =
                            externalDiagnosticsInfo.copy(volumeUp = ExternalDiagnosticTestResult.PASS)
                        // Only the field that changed is sent, while externalDiagnosticsInfo keeps
                        // the accumulated state. Receivers must merge these partial updates
                        // themselves.
                        externalEvent =
                            DeviceExternalDiagnosticsInfo.Android(volumeUp = ExternalDiagnosticTestResult.PASS)
                        shouldEmitExternal = true
                    }

                    LogCatEvent.VolumeDown -> {
                        externalDiagnosticsInfo =
                            externalDiagnosticsInfo.copy(volumeDown = ExternalDiagnosticTestResult.PASS)
                        externalEvent =
                            DeviceExternalDiagnosticsInfo.Android(volumeDown = ExternalDiagnosticTestResult.PASS)
                        shouldEmitExternal = true
                    }

                    LogCatEvent.PowerButton -> {
                        externalDiagnosticsInfo =
                            externalDiagnosticsInfo.copy(powerButton = ExternalDiagnosticTestResult.PASS)
                        externalEvent =
                            DeviceExternalDiagnosticsInfo.Android(powerButton = ExternalDiagnosticTestResult.PASS)
                        shouldEmitExternal = true
                    }

                    LogCatEvent.Touchscreen -> {
                        externalDiagnosticsInfo =
                            externalDiagnosticsInfo.copy(touchScreen = ExternalDiagnosticTestResult.PASS)
                        externalEvent =
                            DeviceExternalDiagnosticsInfo.Android(touchScreen = ExternalDiagnosticTestResult.PASS)
                        shouldEmitExternal = true
                    }

                    LogCatEvent.Proximity -> {
                        externalDiagnosticsInfo =
                            externalDiagnosticsInfo.copy(proximity = ExternalDiagnosticTestResult.PASS)
                        externalEvent =
                            DeviceExternalDiagnosticsInfo.Android(proximity = ExternalDiagnosticTestResult.PASS)
                        shouldEmitExternal = true
                    }

                    LogCatEvent.AudioJack -> {
                        externalDiagnosticsInfo =
                            externalDiagnosticsInfo.copy(audioJack = ExternalDiagnosticTestResult.PASS)
                        externalEvent =
                            DeviceExternalDiagnosticsInfo.Android(audioJack = ExternalDiagnosticTestResult.PASS)
                        shouldEmitExternal = true
                    }

                    LogCatEvent.FingerPrint -> {
                        externalDiagnosticsInfo =
                            externalDiagnosticsInfo.copy(fingerPrint = ExternalDiagnosticTestResult.PASS)
                        externalEvent =
                            DeviceExternalDiagnosticsInfo.Android(fingerPrint = ExternalDiagnosticTestResult.PASS)
                        shouldEmitExternal = true
                    }

                    LogCatEvent.GPS -> {
                        externalDiagnosticsInfo =
                            externalDiagnosticsInfo.copy(gps = ExternalDiagnosticTestResult.PASS)
                        externalEvent =
                            DeviceExternalDiagnosticsInfo.Android(gps = ExternalDiagnosticTestResult.PASS)
                        shouldEmitExternal = true
                    }

                    is LogCatEvent.HelperMessage -> {
                        externalDiagnosticsInfo = externalDiagnosticsInfo.copy(
                            helperMessage = HelperMessage(
                                message = event.message,
                                type = event.type,
                            ),
                        )
                        externalEvent = DeviceExternalDiagnosticsInfo.Android(
                            helperMessage = HelperMessage(
                                message = event.message,
                                type = event.type,
                            ),
                        )
                        shouldEmitExternal = true
                    }

                    is LogCatEvent.AgentMessage -> when (event.type) {
                        com.ralrovio.adcentral.device.tester.models.AgentMessageType.APP_CREATED -> {
                            // The agent wraps JSON between the "-=[{||" and "||}]=-" markers. If a
                            // marker is missing, that substring call keeps the whole text, so the
                            // decoder may get the full message. For example, "a-=[{||{..}||}]=-b"
                            // becomes "{..}".
                            val value = event.message.substringAfter("-=[{||").substringBefore("||}]=-")
                            val lifecycleDiagnostics = decodeLifecycleTests(value, testId)
                            if (lifecycleDiagnostics != null) {
                                advancedDiagnosticsInfo = lifecycleDiagnostics
                                shouldEmitAdvanced = true
                                // Marks this Advanced emission as coming from a lifecycle payload
                                // rather than a single test result.
                                hasMissingTestingForLifecycle = true
                            } else {
                                // The payload is parsed again here only to log its id, which can
                                // be null.
                                println("Android APP_CREATED ignored empty, invalid, or stale diagnostics payload -> udid=$udid currentTestId=$testId payloadTestId=${advancedDiagnosticsPayloadTestId(value)}")
                            }
                        }

                        // This type is matched explicitly so it does not fall through to the else
                        // branch, and it produces no emission.
                        com.ralrovio.adcentral.device.tester.models.AgentMessageType.APP_INACTIVE -> {
                        }

                        com.ralrovio.adcentral.device.tester.models.AgentMessageType.APP_CLOSED -> {
                            val value = event.message.substringAfter("-=[{||").substringBefore("||}]=-")
                            val lifecycleDiagnostics = decodeLifecycleTests(value, testId)
                            if (lifecycleDiagnostics != null) {
                                advancedDiagnosticsInfo = lifecycleDiagnostics
                                shouldEmitAdvanced = true
                                hasMissingTestingForLifecycle = true
                            } else {
                                println("Android APP_CLOSED ignored empty, invalid, or stale diagnostics payload -> udid=$udid currentTestId=$testId payloadTestId=${advancedDiagnosticsPayloadTestId(value)}")
                            }
                        }

                        com.ralrovio.adcentral.device.tester.models.AgentMessageType.TEST_RESULT -> {
                            val serialized = event.message.substringAfter("-=[{||").substringBefore("||}]=-")
                            // A null result skips this event completely, with no state change and
                            // nothing sent.
                            val msg = decodeScopedTestResult(serialized, testId) ?: return@collect

                            // TEST_RESULT patches one field and keeps the other advanced results.
                            // This when is an expression over AdvancedTest, so it must cover every
                            // constant, and a new constant needs its own branch here.
                            advancedDiagnosticsInfo = when (msg.advancedTest) {
                                AdvancedTest.TOUCHSCREEN -> advancedDiagnosticsInfo.copy(
                                    touchscreen = msg.advancedTestResult,
                                )

                                AdvancedTest.MULTITOUCH -> advancedDiagnosticsInfo.copy(
                                    multiTouch = msg.advancedTestResult,
                                )

                                AdvancedTest.DEAD_PIXEL -> advancedDiagnosticsInfo.copy(
                                    deadPixel = msg.advancedTestResult,
                                )

                                AdvancedTest.SPEAKER -> advancedDiagnosticsInfo.copy(
                                    speaker = msg.advancedTestResult,
                                )

                                AdvancedTest.MICROPHONE -> advancedDiagnosticsInfo.copy(
                                    microphone = msg.advancedTestResult,
                                )

                                AdvancedTest.HEADPHONES -> advancedDiagnosticsInfo.copy(
                                    headphones = msg.advancedTestResult,
                                )

                                AdvancedTest.HARDWARE_BUTTONS -> advancedDiagnosticsInfo.copy(
                                    hardwareButtons = msg.advancedTestResult,
                                )

                                AdvancedTest.BATTERY -> advancedDiagnosticsInfo.copy(
                                    battery = msg.advancedTestResult,
                                )

                                AdvancedTest.FRONT_CAMERA -> advancedDiagnosticsInfo.copy(
                                    frontCamera = msg.advancedTestResult,
                                )

                                AdvancedTest.REAR_CAMERA -> advancedDiagnosticsInfo.copy(
                                    rearCamera = msg.advancedTestResult,
                                )

                                AdvancedTest.AUTOFOCUS -> advancedDiagnosticsInfo.copy(
                                    autoFocus = msg.advancedTestResult,
                                )

                                AdvancedTest.FLASH -> advancedDiagnosticsInfo.copy(
                                    flash = msg.advancedTestResult,
                                )

                                AdvancedTest.VIBRATION -> advancedDiagnosticsInfo.copy(
                                    vibration = msg.advancedTestResult,
                                )

                                AdvancedTest.STORAGE -> advancedDiagnosticsInfo.copy(
                                    storage = msg.advancedTestResult,
                                )

                                AdvancedTest.CHARGE -> advancedDiagnosticsInfo.copy(
                                    charge = msg.advancedTestResult,
                                )

                                AdvancedTest.BIOMETRIC_SENSOR -> advancedDiagnosticsInfo.copy(
                                    biometricSensor = msg.advancedTestResult,
                                )

                                AdvancedTest.ACCELEROMETER -> advancedDiagnosticsInfo.copy(
                                    accelerometer = msg.advancedTestResult,
                                )

                                AdvancedTest.GYROSCOPE -> advancedDiagnosticsInfo.copy(
                                    gyroscope = msg.advancedTestResult,
                                )

                                AdvancedTest.PROXIMITY_SENSOR -> advancedDiagnosticsInfo.copy(
                                    proximitySensor = msg.advancedTestResult,
                                )

                                AdvancedTest.LIGHT_SENSOR -> advancedDiagnosticsInfo.copy(
                                    lightSensor = msg.advancedTestResult,
                                )

                                AdvancedTest.MAGNETIC_SENSOR -> advancedDiagnosticsInfo.copy(
                                    magneticSensor = msg.advancedTestResult,
                                )

                                AdvancedTest.CALL -> advancedDiagnosticsInfo.copy(
                                    call = msg.advancedTestResult,
                                )

                                AdvancedTest.WIFI -> advancedDiagnosticsInfo.copy(
                                    wifi = msg.advancedTestResult,
                                )

                                AdvancedTest.BLUETOOTH -> advancedDiagnosticsInfo.copy(
                                    bluetooth = msg.advancedTestResult,
                                )

                                AdvancedTest.GPS -> advancedDiagnosticsInfo.copy(
                                    gps = msg.advancedTestResult,
                                )

                                AdvancedTest.NFC -> advancedDiagnosticsInfo.copy(
                                    nfc = msg.advancedTestResult,
                                )

                                AdvancedTest.PINCH -> advancedDiagnosticsInfo.copy(
                                    pinch = msg.advancedTestResult,
                                )

                                AdvancedTest.DISPLAY_COLORS -> advancedDiagnosticsInfo.copy(
                                    displayColors = msg.advancedTestResult,
                                )
                            }
                            // hasMissingTestingForLifecycle stays false for single test results.
                            shouldEmitAdvanced = true
                        }

                        com.ralrovio.adcentral.device.tester.models.AgentMessageType.TESTS_RESULTS -> {
                            val serialized = event.message.substringAfter("-=[{||").substringBefore("||}]=-")
                            // The stale check runs before decoding, so a payload from another test
                            // never replaces the current state.
                            if (!isAdvancedDiagnosticsPayloadForCurrentTest(serialized, testId)) {
                                println("Android TESTS_RESULTS ignored stale diagnostics payload -> udid=$udid currentTestId=$testId payloadTestId=${advancedDiagnosticsPayloadTestId(serialized)}")
                            } else {
                                // Unlike TEST_RESULT, this replaces the whole advanced snapshot
                                // with the decoded one. If decoding fails, the previous snapshot
                                // is kept and nothing is sent.
                                decodeAgentPayloadOrNull<DeviceAdvancedDiagnosticsInfo>(
                                    serialized = serialized,
                                    type = event.type,
                                    udid = udid,
                                )?.let { diagnostics ->
                                    advancedDiagnosticsInfo = diagnostics
                                    shouldEmitAdvanced = true
                                }
                            }
                        }

                        else -> {
                            // Any other agent message type is forwarded as the latest agenMessage
                            // on the external info.
                            externalDiagnosticsInfo = externalDiagnosticsInfo.copy(
                                agenMessage = AgentMessage(
                                    message = event.message,
                                    type = event.type,
                                ),
                            )
                            externalEvent = DeviceExternalDiagnosticsInfo.Android(
                                agenMessage = AgentMessage(
                                    message = event.message,
                                    type = event.type,
                                ),
                            )
                            shouldEmitExternal = true
                        }
                    }
                }

                // Send external diagnostics update
                if (shouldEmitExternal) {
                    // trySend does not suspend, and its result is ignored. An update is dropped if
                    // the channel buffer is full or already closed.
                    trySend(AndroidDiagnosticsEvent.External(externalEvent ?: externalDiagnosticsInfo))
                }

                // Send advanced diagnostics update
                if (shouldEmitAdvanced) {
                    // The full advanced snapshot is sent each time, not a delta. If both flags
                    // were set for one event, external would go out first.
                    trySend(AndroidDiagnosticsEvent.Advanced(advancedDiagnosticsInfo, hasMissingTestingForLifecycle))
                }
            }
    }
    // Keeps the flow open until the collector cancels. Closing the flow then stops the logcat
    // collection.
    awaitClose { job.cancel() } // Stop collecting logcat when the flow is closed
}

fun watchInputEvents(
    udid: String,
    onReady: suspend () -> Unit = {},
): Flow<DeviceExternalDiagnosticsInfo.Android> = callbackFlow {
    // Collection here runs in the producer body itself, so awaitClose is only reached after the
    // input event flow completes.
    var externalDiagnosticTestsInfo = DeviceExternalDiagnosticsInfo.Android()

    AndroidDeviceTester.getEvent(
        udid = udid,
        onReady = onReady
    ).collect { event ->
            val diagnosticEvent = when (event) {
                is InputEvent.KeyPower -> {
                    externalDiagnosticTestsInfo =
                        externalDiagnosticTestsInfo.copy(powerButton = ExternalDiagnosticTestResult.PASS)
                    DeviceExternalDiagnosticsInfo.Android(powerButton = ExternalDiagnosticTestResult.PASS)
                }

                is InputEvent.KeyVolumeUp -> {
                    externalDiagnosticTestsInfo =
                        externalDiagnosticTestsInfo.copy(volumeUp = ExternalDiagnosticTestResult.PASS)
                    DeviceExternalDiagnosticsInfo.Android(volumeUp = ExternalDiagnosticTestResult.PASS)
                }

                is InputEvent.KeyVolumeDown -> {
                    externalDiagnosticTestsInfo =
                        externalDiagnosticTestsInfo.copy(volumeDown = ExternalDiagnosticTestResult.PASS)
                    DeviceExternalDiagnosticsInfo.Android(volumeDown = ExternalDiagnosticTestResult.PASS)
                }

                is InputEvent.KeySpecial -> {
                    externalDiagnosticTestsInfo =
                        externalDiagnosticTestsInfo.copy(appVersus = ExternalDiagnosticTestResult.PASS)
                    DeviceExternalDiagnosticsInfo.Android(appVersus = ExternalDiagnosticTestResult.PASS)
                }

                is InputEvent.InputTouchScreen -> {
                    externalDiagnosticTestsInfo =
                        externalDiagnosticTestsInfo.copy(touchScreen = ExternalDiagnosticTestResult.PASS)
                    DeviceExternalDiagnosticsInfo.Android(touchScreen = ExternalDiagnosticTestResult.PASS)
                }

                is InputEvent.InputAudioJack -> {
                    externalDiagnosticTestsInfo =
                        externalDiagnosticTestsInfo.copy(audioJack = ExternalDiagnosticTestResult.PASS)
                    DeviceExternalDiagnosticsInfo.Android(audioJack = ExternalDiagnosticTestResult.PASS)
                }
            }
            // Each emission carries a single PASS field for the key or input that was seen.
            trySend(diagnosticEvent)
        }

    awaitClose()
}
