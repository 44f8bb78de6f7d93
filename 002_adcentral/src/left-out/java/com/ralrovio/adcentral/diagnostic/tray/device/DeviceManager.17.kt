package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.AdvancedTest
import com.ralrovio.adcentral.device.tester.models.DeviceAdvancedDiagnosticsInfo
import com.ralrovio.adcentral.device.tester.models.DeviceExternalDiagnosticsInfo
import com.ralrovio.adcentral.device.tester.models.ExternalDiagnosticTestResult
import com.ralrovio.adcentral.diagnostic.tray.models.AdvancedTestChanged
import com.ralrovio.adcentral.diagnostic.tray.models.Capability
import com.ralrovio.adcentral.diagnostic.tray.models.CapabilityChanged

/**
 * Holds no fields. Every method builds its result only from its arguments, so the same instance
 * can serve any number of devices and tests.
 */
class DeviceManager {

    /**
     * Diff (changes only) iOS
     */
    fun iosDiff(
        testId: Int,
        uuid: String,
        prev: DeviceExternalDiagnosticsInfo.IOS,
        curr: DeviceExternalDiagnosticsInfo.IOS,
    ): List<CapabilityChanged> {
        val out = mutableListOf<CapabilityChanged>()

        // Captures uuid, testId and out, and appends at most one entry per call. An entry's
        // previous and current are never equal.
        fun change(cap: Capability, a: ExternalDiagnosticTestResult?, b: ExternalDiagnosticTestResult?) {
            // Comparison uses equals, so structurally equal results produce no entry, and neither
            // does null on both sides. Only actual transitions reach out.
            if (a == b) return
            if (a == null && b != null) {
                // A result that first appears as NotTested is not reported. If NotTested replaces
                // an earlier non-null result, the else branch still reports it, with nowPass null.
                if (b is NotTested) return
                // nowPass is true for Passed, false for NotPassed and null for anything else. Here
                // previous is always null because the capability had no earlier result.
                out.add(
                    CapabilityChanged(
                        uuid = uuid,
                        deviceTestId = testId,
                        capability = cap,
                        previous = null,
                        current = b,
                        nowPass = when (b) {
                            is Passed -> true
                            is NotPassed -> false
                            else -> null
                        }
                    )
                )
            } else {
                // This branch runs whenever a was non-null. b may be null here, which yields an
                // entry with current null and nowPass null, recording a result that disappeared
                // from the latest report.
                out.add(
                    CapabilityChanged(
                        uuid = uuid,
                        deviceTestId = testId,
                        capability = cap,
                        previous = a,
                        current = b,
                        nowPass = when (b) {
                            is Passed -> true
                            is NotPassed -> false
                            else -> null
                        }
                    )
                )
            }
        }

        // The call order fixes the order of the returned list. Only the fields listed here are
        // compared. faceIdDescription, deviceLockValue, displayValue, other and the totals never
        // produce a CapabilityChanged.
        change(Capability.VOLUME_UP, prev.volumeUp, curr.volumeUp)
        change(Capability.VOLUME_DOWN, prev.volumeDown, curr.volumeDown)
        change(Capability.POWER_BUTTON, prev.powerButton, curr.powerButton)
        change(Capability.TOUCHSCREEN, prev.touchscreen, curr.touchscreen)
        change(Capability.PROXIMITY, prev.proximity, curr.proximity)
        change(Capability.HOME_BUTTON, prev.homeButton, curr.homeButton)
        change(Capability.RINGER_ON, prev.ringerOn, curr.ringerOn)
        change(Capability.RINGER_OFF, prev.ringerOff, curr.ringerOff)
        change(Capability.ACTION_BUTTON, prev.actionButton, curr.actionButton)
        change(Capability.CAPTURE_BUTTON, prev.captureButton, curr.captureButton)
        change(Capability.FACE_ID, prev.faceId, curr.faceId)
        change(Capability.TOUCH_ID, prev.touchId, curr.touchId)
        change(Capability.MIC, prev.mic, curr.mic)
        change(Capability.ACCEL_GYRO, prev.accelGyro, curr.accelGyro)
        change(Capability.HALL_EFFECT, prev.hallEffect, curr.hallEffect)
        change(Capability.WIRELESS_CHARGE, prev.wirelessCharge, curr.wirelessCharge)
        change(Capability.AUDIO_JACK, prev.audioJack, curr.audioJack)
        change(Capability.GPS, prev.gps, curr.gps)
        return out
    }

    /**
     * Signals for the current iOS results
     */
    fun iosPassSignals(
        testId: Int,
        uuid: String,
        curr: DeviceExternalDiagnosticsInfo.IOS,
    ): List<CapabilityChanged> {
        // This does not look at earlier state. Every capability that is Passed right now is
        // emitted on each call, so calling it twice for the same data yields the same entries
        // twice.
        val out = mutableListOf<CapabilityChanged>()

        fun signal(cap: Capability, value: ExternalDiagnosticTestResult?) {
            // Only Passed produces a signal. NotPassed, NotTested, any other result and null are
            // all dropped. For example, three Passed fields and one NotPassed give a list of three
            // entries, each with previous null and nowPass true.
            if (value is Passed) {
                out += CapabilityChanged(
                    uuid = uuid,
                    deviceTestId = testId,
                    capability = cap,
                    previous = null,
                    current = value,
                    nowPass = true
                )
            }
        }

        // The order here matches iosDiff, so both lists are ordered by capability the same way.
        signal(Capability.VOLUME_UP, curr.volumeUp)
        signal(Capability.VOLUME_DOWN, curr.volumeDown)
        signal(Capability.POWER_BUTTON, curr.powerButton)
        signal(Capability.TOUCHSCREEN, curr.touchscreen)
        signal(Capability.PROXIMITY, curr.proximity)
        signal(Capability.HOME_BUTTON, curr.homeButton)
        signal(Capability.RINGER_ON, curr.ringerOn)
        signal(Capability.RINGER_OFF, curr.ringerOff)
        signal(Capability.ACTION_BUTTON, curr.actionButton)
        signal(Capability.CAPTURE_BUTTON, curr.captureButton)
        signal(Capability.FACE_ID, curr.faceId)
        signal(Capability.TOUCH_ID, curr.touchId)
        signal(Capability.MIC, curr.mic)
        signal(Capability.ACCEL_GYRO, curr.accelGyro)
        signal(Capability.HALL_EFFECT, curr.hallEffect)
        signal(Capability.WIRELESS_CHARGE, curr.wirelessCharge)
        signal(Capability.AUDIO_JACK, curr.audioJack)
        signal(Capability.GPS, curr.gps)

        // Returns an empty list when no field is Passed, never null.
        return out
    }

    /**
     * Diff (changes only) Android
     */
    fun androidDiff(
        testId: Int,
        uuid: String,
        prev: DeviceExternalDiagnosticsInfo.Android,
        curr: DeviceExternalDiagnosticsInfo.Android,
    ): List<CapabilityChanged> {
        val out = mutableListOf<CapabilityChanged>()

        // Follows the same rules as the change function in iosDiff. Equal values are skipped, a
        // first-seen NotTested is skipped, and everything else is reported, including a result
        // going back to null.
        fun change(cap: Capability, a: ExternalDiagnosticTestResult?, b: ExternalDiagnosticTestResult?) {
            if (a == b) return
            // Because of the equality check above, reaching here with a null means the other side
            // is non-null, so the entry always records a real change.
            if (a == null && b != null) {
                // Not tested
                if (b is NotTested) return
                out.add(
                    CapabilityChanged(
                        uuid = uuid,
                        deviceTestId = testId,
                        capability = cap,
                        previous = null,
                        current = b,
                        nowPass = when (b) {
                            is Passed -> true
                            is NotPassed -> false
                            else -> null
                        }
                    )
                )
            } else {
                out.add(
                    CapabilityChanged(
                        uuid = uuid,
                        deviceTestId = testId,
                        capability = cap,
                        previous = a,
                        current = b,
                        nowPass = when (b) {
                            is Passed -> true
                            is NotPassed -> false
                            else -> null
                        }
                    )
                )
            }
        }

        // The Android set covers FACE_UNLOCK, FINGER_PRINT and LATERAL_BUTTON in place of the
        // iOS-only buttons and sensors. A capability left out of this list is never reported, even
        // if the result object carries it.
        change(Capability.VOLUME_UP, prev.volumeUp, curr.volumeUp)
        change(Capability.VOLUME_DOWN, prev.volumeDown, curr.volumeDown)
        change(Capability.POWER_BUTTON, prev.powerButton, curr.powerButton)
        change(Capability.TOUCHSCREEN, prev.touchscreen, curr.touchscreen)
        change(Capability.PROXIMITY, prev.proximity, curr.proximity)
        change(Capability.AUDIO_JACK, prev.audioJack, curr.audioJack)
        change(Capability.GPS, prev.gps, curr.gps)
        change(Capability.FACE_UNLOCK, prev.faceUnlock, curr.faceUnlock)
        change(Capability.FINGER_PRINT, prev.fingerprint, curr.fingerprint)
        change(Capability.LATERAL_BUTTON, prev.lateralButton, curr.lateralButton)

        // Returns an empty list when prev and curr agree on every listed capability.
        return out
    }

    /**
     * Signals for the current Android results
     */
    fun androidPassSignals(
        testId: Int,
        uuid: String,
        curr: DeviceExternalDiagnosticsInfo.Android,
    ): List<CapabilityChanged> {
        val out = mutableListOf<CapabilityChanged>()

        // Only Passed values are emitted. Failures and absent results leave no trace, so an empty
        // list means nothing currently passes, not that nothing was tested.
        fun signal(cap: Capability, value: ExternalDiagnosticTestResult?) {
            if (value is Passed) {
                out += CapabilityChanged(
                    uuid = uuid,
                    deviceTestId = testId,
                    capability = cap,
                    previous = null,
                    current = value,
                    nowPass = true
                )
            }
        }

        // The order matches androidDiff, so both lists are ordered by capability the same way.
        signal(Capability.VOLUME_UP, curr.volumeUp)
        signal(Capability.VOLUME_DOWN, curr.volumeDown)
        signal(Capability.POWER_BUTTON, curr.powerButton)
        signal(Capability.TOUCHSCREEN, curr.touchscreen)
        signal(Capability.PROXIMITY, curr.proximity)
        signal(Capability.AUDIO_JACK, curr.audioJack)
        signal(Capability.GPS, curr.gps)
        signal(Capability.FACE_UNLOCK, curr.faceUnlock)
        signal(Capability.FINGER_PRINT, curr.fingerprint)
        signal(Capability.LATERAL_BUTTON, curr.lateralButton)

        return out
    }

    /**
     * Diff of the advanced diagnostics
     */
    fun advancedDiff(
        testId: Int,
        uuid: String,
        previous: DeviceAdvancedDiagnosticsInfo,
        current: DeviceAdvancedDiagnosticsInfo,
        clearMissingTesting: Boolean = false,
    ): List<AdvancedTestChanged> = listOfNotNull(
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.DEAD_PIXEL, previous.deadPixel, current.deadPixel),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.MULTITOUCH, previous.multitouch, current.multitouch),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.TOUCHSCREEN, previous.touchscreen, current.touchscreen),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.BATTERY, previous.battery, current.battery),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.PROXIMITY_SENSOR, previous.proximitySensor, current.proximitySensor),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.LIGHT_SENSOR, previous.lightSensor, current.lightSensor),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.MAGNETIC_SENSOR, previous.magneticSensor, current.magneticSensor),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.ACCELEROMETER, previous.accelerometer, current.accelerometer),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.REAR_CAMERA, previous.rearCamera, current.rearCamera),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.FRONT_CAMERA, previous.frontCamera, current.frontCamera),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.FLASH, previous.flash, current.flash),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.AUTOFOCUS, previous.autofocus, current.autofocus),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.VIBRATION, previous.vibration, current.vibration),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.HARDWARE_BUTTONS, previous.hardwareButtons, current.hardwareButtons),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.SPEAKER, previous.speaker, current.speaker),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.MICROPHONE, previous.microphone, current.microphone),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.HEADPHONES, previous.headphones, current.headphones),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.STORAGE, previous.storage, current.storage),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.CHARGE, previous.charge, current.charge),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.BIOMETRIC_SENSOR, previous.biometricSensor, current.biometricSensor),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.GYROSCOPE, previous.gyroscope, current.gyroscope),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.CALL, previous.call, current.call),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.WIFI, previous.wifi, current.wifi),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.BLUETOOTH, previous.bluetooth, current.bluetooth),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.GPS, previous.gps, current.gps),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.NFC, previous.nfc, current.nfc),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.PINCH, previous.pinch, current.pinch),
        advancedDiffChanged(clearMissingTesting, uuid, testId, AdvancedTest.DISPLAY_COLORS, previous.displayColors, current.displayColors),
    )

    /**
     * Merges iOS diagnostics info, preferring the values of [next]
     */
    fun mergeIosDiagnostics(
        prev: DeviceExternalDiagnosticsInfo.IOS,
        next: DeviceExternalDiagnosticsInfo.IOS,
    ): DeviceExternalDiagnosticsInfo.IOS =
        DeviceExternalDiagnosticsInfo.IOS(
            totalTest = next.totalTest ?: prev.totalTest,
            totalSucceededTests = next.totalSucceededTests ?: prev.totalSucceededTests,
            volumeUp = next.volumeUp ?: prev.volumeUp,
            volumeDown = next.volumeDown ?: prev.volumeDown,
            powerButton = next.powerButton ?: prev.powerButton,
            touchscreen = next.touchscreen ?: prev.touchscreen,
            proximity = next.proximity ?: prev.proximity,
            homeButton = next.homeButton ?: prev.homeButton,
            ringerOn = next.ringerOn ?: prev.ringerOn,
            ringerOff = next.ringerOff ?: prev.ringerOff,
            actionButton = next.actionButton ?: prev.actionButton,
            captureButton = next.captureButton ?: prev.captureButton,
            faceId = next.faceId ?: prev.faceId,
            faceIdDescription = next.faceIdDescription ?: prev.faceIdDescription,
            touchId = next.touchId ?: prev.touchId,
            mic = next.mic ?: prev.mic,
            accelGyro = next.accelGyro ?: prev.accelGyro,
            hallEffect = next.hallEffect ?: prev.hallEffect,
            wirelessCharge = next.wirelessCharge ?: prev.wirelessCharge,
            audioJack = next.audioJack ?: prev.audioJack,
            gps = next.gps ?: prev.gps,
            deviceLockValue = next.deviceLockValue ?: prev.deviceLockValue,
            displayValue = next.displayValue ?: prev.displayValue,
            other = next.other ?: prev.other,
            otherDescription = next.otherDescription ?: prev.otherDescription,
        )

    /**
     * Merges Android diagnostics info, preferring the values of [next]
     */
    fun mergeAndroidDiagnostics(
        prev: DeviceExternalDiagnosticsInfo.Android,
        next: DeviceExternalDiagnosticsInfo.Android,
    ): DeviceExternalDiagnosticsInfo.Android =
        DeviceExternalDiagnosticsInfo.Android(
            totalTest = next.totalTest ?: prev.totalTest,
            totalSucceededTests = next.totalSucceededTests ?: prev.totalSucceededTests,
            touchscreen = next.touchscreen ?: prev.touchscreen,
            powerButton = next.powerButton ?: prev.powerButton,
            fingerprint = next.fingerprint ?: prev.fingerprint,
            faceUnlock = next.faceUnlock ?: prev.faceUnlock,
            proximity = next.proximity ?: prev.proximity,
            audioJack = next.audioJack ?: prev.audioJack,
            volumeUp = next.volumeUp ?: prev.volumeUp,
            volumeDown = next.volumeDown ?: prev.volumeDown,
            lateralButton = next.lateralButton ?: prev.lateralButton,
            gps = next.gps ?: prev.gps
        )
}
