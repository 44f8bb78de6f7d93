/*
 * Turns two streams of output from one Android device, identified by udid, into diagnostics flows.
 * watchLogcatEvents collects AndroidDeviceTester.logCat and keeps running external and advanced
 * diagnostics state. For each logcat event it emits either an External event holding only the
 * field that event changed, or an Advanced event holding the whole advanced state once an agent
 * payload is accepted. Agent payloads sit between marker strings; the id helpers check them
 * against the current testId, then they are decoded with decodeAgentPayloadOrNull or merged one
 * result at a time with withTestResult. watchInputEvents does the same for raw input events from
 * getEvent, emitting single-field external updates.
 */
package com.ralrovio.adcentral.diagnostic.tray.device.loggers

import com.ralrovio.adcentral.device.tester.android.AndroidDeviceTester
import com.ralrovio.adcentral.device.tester.android.getEvent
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
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Reads the integer "id" field of a JSON object payload. Returns null when the text is not valid
 * JSON, is not an object, has no id, or has an id that is not a readable int, because runCatching
 * catches every exception from parsing or from the accessor casts.
 */
internal fun advancedDiagnosticsPayloadTestId(serialized: String): Int? =
    runCatching {
        Json.parseToJsonElement(serialized).jsonObject["id"]?.jsonPrimitive?.intOrNull
    }.getOrNull()

/**
 * A payload is accepted unless both ids are known and differ. For example, payload {"id":7} with
 * testId 8 is rejected. With testId null, or with no readable id in the payload (including invalid
 * JSON), it is accepted, and decoding later decides whether it is usable.
 */
internal fun isAdvancedDiagnosticsPayloadForCurrentTest(serialized: String, testId: Int?): Boolean =
    advancedDiagnosticsPayloadTestId(serialized)?.let { payloadTestId ->
        testId == null || payloadTestId == testId
    } ?: true

/**
 * Reified and inline so the caller's target type reaches Json.decodeFromString. Blank input and
 * any decoding exception both print a console line naming the message type and udid, then return
 * null, so callers treat null as "skip this payload".
 */
internal inline fun <reified T : Any> decodeAgentPayloadOrNull(
    serialized: String,
    type: AgentMessageType,
    udid: String,
): T? {
    // Checked before decoding so an empty payload is logged as empty rather than as a decode
    // error.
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
 * A cold flow: each collection starts its own logCat session. The defaults turn a null testId into
 * the string "null" for both the test id and the heartbeat passed to logCat, since toString() is
 * called on the nullable value. onReady and shouldLockOnCompletion are handed to logCat unchanged.
 * Events are sent with trySend and its result is ignored, so an update that cannot be buffered is
 * dropped without error.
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
    // Running state for one collection. It starts from the caller's initial values, so earlier
    // results are built upon. It is changed only inside the single collect coroutine below.
    var externalDiagnosticsInfo = initialExternalDiagnosticsInfo
    var advancedDiagnosticsInfo = initialAdvancedDiagnosticsInfo

    // Collection runs in a child job so the producer can reach awaitClose. Closing or cancelling
    // the flow cancels this job, and with it the logCat collection.
    val job = launch {
        AndroidDeviceTester
            .logCat(udid, testId.toString(), heartbeatMessage, onReady, shouldLockOnCompletion)
            .collect { event ->
                var shouldEmitExternal = false
                var shouldEmitAdvanced = false
                // Set only by accepted APP_CREATED or APP_CLOSED payloads. It is sent along with
                // the Advanced event to mark snapshots that came from a lifecycle payload.
                var hasMissingTestingForLifecycle = false
                // Holds only the field changed by this event, and is what gets emitted.
                // externalDiagnosticsInfo accumulates every pass.
                var externalEvent: DeviceExternalDiagnosticsInfo.Android? = null

                // Update diagnostics info based on type
                when (event) {
                    // Each hardware branch marks one field PASS in both the running state and the
                    // single-field delta. A repeated event sets PASS again and re-emits the same
                    // delta.
                    LogCatEvent.VolumeUp -> {
                        externalDiagnosticsInfo =
                            externalDiagnosticsInfo.copy(volumeUp = ExternalDiagnosticTestResult.PASS)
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
                            externalDiagnosticsInfo.copy(touchscreen = ExternalDiagnosticTestResult.PASS)
                        externalEvent =
                            DeviceExternalDiagnosticsInfo.Android(touchscreen = ExternalDiagnosticTestResult.PASS)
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
                            externalDiagnosticsInfo.copy(fingerprint = ExternalDiagnosticTestResult.PASS)
                        externalEvent =
                            DeviceExternalDiagnosticsInfo.Android(fingerprint = ExternalDiagnosticTestResult.PASS)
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
                        // A helper message replaces the previous one in the running state. The
                        // delta carries only the new message and type.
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
                        // The payload is the text between the -=[{|| and ||}]=- markers. If a
                        // marker is missing, substringAfter and substringBefore fall back to the
                        // whole remaining text, so the full message reaches the decoder.
                        com.ralrovio.adcentral.device.tester.models.AgentMessageType.APP_CREATED -> {
                            val value = event.message.substringAfter("-=[{||").substringBefore("||}]=-")
                            val lifecycleDiagnostics = decodeLifecycleTests(value, testId)
                            // A non-null lifecycle result replaces the whole advanced state rather
                            // than merging into it, and the emission is flagged as lifecycle.
                            if (lifecycleDiagnostics != null) {
                                advancedDiagnosticsInfo = lifecycleDiagnostics
                                shouldEmitAdvanced = true
                                hasMissingTestingForLifecycle = true
                            } else {
                                // The payload id is parsed again only for this log line; it prints
                                // as null when unreadable.
                                println("Android APP_CREATED ignored empty, invalid, or stale diagnostics payload -> udid=$udid currentTestId=$testId payloadTestId=${advancedDiagnosticsPayloadTestId(value)}")
                            }
                        }

                        // APP_INACTIVE is matched explicitly so it does not fall into the else
                        // branch. Nothing is updated or emitted for it.
                        com.ralrovio.adcentral.device.tester.models.AgentMessageType.APP_INACTIVE -> {
                        }

                        // Handled like APP_CREATED: an accepted payload replaces the advanced
                        // state wholesale and sets the lifecycle flag.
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
                            // A null result returns from the collect lambda for this event only,
                            // skipping both emissions. Collection continues with the next event.
                            val msg = decodeScopedTestResult(serialized, testId) ?: return@collect

                            // Only the test named in the result changes; other advanced fields
                            // keep their accumulated values. For example, a SPEAKER result sets
                            // speaker and leaves touchscreen as earlier results left it.
                            advancedDiagnosticsInfo = advancedDiagnosticsInfo.withTestResult(msg)
                            shouldEmitAdvanced = true
                        }

                        com.ralrovio.adcentral.device.tester.models.AgentMessageType.TESTS_RESULTS -> {
                            val serialized = event.message.substringAfter("-=[{||").substringBefore("||}]=-")
                            // The id check runs first, so a stale payload is reported as stale
                            // even if it would decode. A payload with no readable id passes the
                            // check and is then decoded.
                            if (!isAdvancedDiagnosticsPayloadForCurrentTest(serialized, testId)) {
                                println("Android TESTS_RESULTS ignored stale diagnostics payload -> udid=$udid currentTestId=$testId payloadTestId=${advancedDiagnosticsPayloadTestId(serialized)}")
                            } else {
                                // A successfully decoded payload replaces the whole advanced
                                // state. On null (blank or invalid input) nothing is emitted.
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
                            // Any other agent message type is forwarded as the latest agentMessage
                            // on the external info.
                            externalDiagnosticsInfo = externalDiagnosticsInfo.copy(
                                agentMessage = AgentMessage(
                                    message = event.message,
                                    type = event.type,
                                ),
                            )
                            // The delta carries only the agent message; the running state keeps
                            // just the latest one.
                            externalEvent = DeviceExternalDiagnosticsInfo.Android(
                                agentMessage = AgentMessage(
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
                    // Every branch that sets shouldEmitExternal also sets externalEvent, so the
                    // delta is what is sent. The running state is sent only if that pairing is
                    // absent.
                    trySend(AndroidDiagnosticsEvent.External(externalEvent ?: externalDiagnosticsInfo))
                }

                // Send advanced diagnostics update
                if (shouldEmitAdvanced) {
                    // Advanced updates send the full accumulated state, unlike external updates,
                    // which send a delta. No branch sets both flags, so at most one event is sent
                    // per logcat event.
                    trySend(AndroidDiagnosticsEvent.Advanced(advancedDiagnosticsInfo, hasMissingTestingForLifecycle))
                }
            }
    }
    awaitClose { job.cancel() } // Stop collecting logcat when the flow is closed
}

/**
 * Maps raw input events from getEvent to single-field external updates, with no test id or initial
 * state. Here getEvent is collected directly in the producer block, not in a child job. So
 * awaitClose is reached only after that flow completes. Cancelling the collector cancels this
 * block either way.
 */
fun watchInputEvents(
    udid: String,
    onReady: suspend () -> Unit = {},
): Flow<DeviceExternalDiagnosticsInfo.Android> = callbackFlow {
    // Accumulates every pass for this collection, but only the single-field delta built in each
    // branch is sent.
    var externalDiagnosticTestsInfo = DeviceExternalDiagnosticsInfo.Android()

    // Each input event produces exactly one emission, with no filtering or deduplication.
    getEvent(
        udid = udid,
        onReady = onReady
    ).collect { event ->
            val diagnosticEvent = when (event) {
                is InputEvent.KeyPower -> {
                    // The when is used as a value, so it must cover every InputEvent type. A new
                    // input type will not compile until a branch is added here.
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
                    // The special key marks lateralButton, a field that the logcat path never
                    // sets.
                    externalDiagnosticTestsInfo =
                        externalDiagnosticTestsInfo.copy(lateralButton = ExternalDiagnosticTestResult.PASS)
                    DeviceExternalDiagnosticsInfo.Android(lateralButton = ExternalDiagnosticTestResult.PASS)
                }

                is InputEvent.InputTouchScreen -> {
                    externalDiagnosticTestsInfo =
                        externalDiagnosticTestsInfo.copy(touchscreen = ExternalDiagnosticTestResult.PASS)
                    DeviceExternalDiagnosticsInfo.Android(touchscreen = ExternalDiagnosticTestResult.PASS)
                }

                is InputEvent.InputAudioJack -> {
                    externalDiagnosticTestsInfo =
                        externalDiagnosticTestsInfo.copy(audioJack = ExternalDiagnosticTestResult.PASS)
                    DeviceExternalDiagnosticsInfo.Android(audioJack = ExternalDiagnosticTestResult.PASS)
                }
            }
            // trySend's result is ignored, so an event that cannot be buffered is lost.
            trySend(diagnosticEvent)
        }

    // Reached only when getEvent finishes. It then keeps the flow open until the collector
    // cancels, instead of completing it.
    awaitClose()
}

/**
 * Returns a copy with one field replaced: msg.advancedTest picks the field, which is overwritten
 * with msg.advancedTestResult, and all other fields are unchanged. The when is an expression over
 * AdvancedTest, so every value needs a branch. A new test kind will not compile until it is mapped
 * here.
 */
internal fun DeviceAdvancedDiagnosticsInfo.withTestResult(msg: ScopedTestResult): DeviceAdvancedDiagnosticsInfo =
    when (msg.advancedTest) {
        AdvancedTest.TOUCHSCREEN -> copy(
            touchscreen = msg.advancedTestResult,
        )

        AdvancedTest.MULTITOUCH -> copy(
            multitouch = msg.advancedTestResult,
        )

        AdvancedTest.DEAD_PIXEL -> copy(
            deadPixel = msg.advancedTestResult,
        )

        AdvancedTest.SPEAKER -> copy(
            speaker = msg.advancedTestResult,
        )

        AdvancedTest.MICROPHONE -> copy(
            microphone = msg.advancedTestResult,
        )

        AdvancedTest.HEADPHONES -> copy(
            headphones = msg.advancedTestResult,
        )

        AdvancedTest.HARDWARE_BUTTONS -> copy(
            hardwareButtons = msg.advancedTestResult,
        )

        AdvancedTest.BATTERY -> copy(
            battery = msg.advancedTestResult,
        )

        AdvancedTest.FRONT_CAMERA -> copy(
            frontCamera = msg.advancedTestResult,
        )

        AdvancedTest.REAR_CAMERA -> copy(
            rearCamera = msg.advancedTestResult,
        )

        AdvancedTest.AUTOFOCUS -> copy(
            autofocus = msg.advancedTestResult,
        )

        AdvancedTest.FLASH -> copy(
            flash = msg.advancedTestResult,
        )

        AdvancedTest.VIBRATION -> copy(
            vibration = msg.advancedTestResult,
        )

        AdvancedTest.STORAGE -> copy(
            storage = msg.advancedTestResult,
        )

        AdvancedTest.CHARGE -> copy(
            charge = msg.advancedTestResult,
        )

        AdvancedTest.BIOMETRIC_SENSOR -> copy(
            biometricSensor = msg.advancedTestResult,
        )

        AdvancedTest.ACCELEROMETER -> copy(
            accelerometer = msg.advancedTestResult,
        )

        AdvancedTest.GYROSCOPE -> copy(
            gyroscope = msg.advancedTestResult,
        )

        AdvancedTest.PROXIMITY_SENSOR -> copy(
            proximitySensor = msg.advancedTestResult,
        )

        AdvancedTest.LIGHT_SENSOR -> copy(
            lightSensor = msg.advancedTestResult,
        )

        AdvancedTest.MAGNETIC_SENSOR -> copy(
            magneticSensor = msg.advancedTestResult,
        )

        AdvancedTest.CALL -> copy(
            call = msg.advancedTestResult,
        )

        AdvancedTest.WIFI -> copy(
            wifi = msg.advancedTestResult,
        )

        AdvancedTest.BLUETOOTH -> copy(
            bluetooth = msg.advancedTestResult,
        )

        // AdvancedTest.GPS writes the advanced gps field. The logcat GPS event writes the gps
        // field of the separate external record.
        AdvancedTest.GPS -> copy(
            gps = msg.advancedTestResult,
        )

        AdvancedTest.NFC -> copy(
            nfc = msg.advancedTestResult,
        )

        AdvancedTest.PINCH -> copy(
            pinch = msg.advancedTestResult,
        )

        AdvancedTest.DISPLAY_COLORS -> copy(
            displayColors = msg.advancedTestResult,
        )
    }
