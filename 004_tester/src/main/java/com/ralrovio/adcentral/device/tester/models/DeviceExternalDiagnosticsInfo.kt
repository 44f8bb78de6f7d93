/*
 * Models the hardware test results an external diagnostic run reports for an Android or an iOS
 * device, as one sealed class that kotlinx.serialization encodes polymorphically under the serial
 * names "Android" and "Ios". Results are first decoded from JSON, either as a string through a
 * subclass companion or as a JsonElement through the outer companion. setCapabilities then returns
 * a copy in which tests for hardware the device lacks read NOT_APPLY. Finally, status (Android) or
 * getStatus (iOS) reduces the chosen results to one pass/fail flag, so capabilities should be
 * applied before the status is read.
 */
package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

@Serializable
sealed class DeviceExternalDiagnosticsInfo {

    /**
     * These are the fields both platforms share. Every one is nullable and defaults to null, so a
     * test missing from the JSON decodes as null rather than failing.
     */
    abstract val totalTest: Int?
    abstract val totalSucceededTests: Int?
    abstract val volumeUp: ExternalDiagnosticTestResult?
    abstract val volumeDown: ExternalDiagnosticTestResult?
    abstract val powerButton: ExternalDiagnosticTestResult?
    abstract val touchscreen: ExternalDiagnosticTestResult?
    abstract val proximity: ExternalDiagnosticTestResult?
    abstract val audioJack: ExternalDiagnosticTestResult?
    abstract val gps: ExternalDiagnosticTestResult?

    @Serializable
    @SerialName("Android")
    data class Android(
        override val totalTest: Int? = null,
        override val totalSucceededTests: Int? = null,
        override val volumeUp: ExternalDiagnosticTestResult? = null,
        override val volumeDown: ExternalDiagnosticTestResult? =null,
        override val powerButton: ExternalDiagnosticTestResult? =null,
        override val touchscreen: ExternalDiagnosticTestResult? =null,
        override val proximity: ExternalDiagnosticTestResult? =null,
        override val audioJack:  ExternalDiagnosticTestResult? =null,
        override val gps:  ExternalDiagnosticTestResult? =null,

        val faceUnlock: ExternalDiagnosticTestResult? =null,
        val fingerprint: ExternalDiagnosticTestResult? =null,

        val lateralButton: ExternalDiagnosticTestResult? =null,

        val helperMessage: HelperMessage? =null,
        val agentMessage: AgentMessage? = null
    ) : DeviceExternalDiagnosticsInfo()  {

        // These flags live in the class body rather than the constructor. That keeps them out of
        // data-class equals, and copy() resets them to false. Nothing shown sets them, so by
        // default gps and audioJack stay out of status.
        private var useGpsForAndroid : Boolean= false
        private var useAudioJackForAndroid: Boolean = false

        // The value is computed on every read. It is true only when every collected result is
        // PASS, NOT_APPLY or COMING_SOON. A null result counts as failing, so if volumeUp is PASS
        // but fingerprint was never reported, status is false. faceUnlock and lateralButton are
        // never checked.
        val status: Boolean
            get()  {
                val allButs = mutableListOf(
                    volumeUp,
                    volumeDown,
                    powerButton,
                    touchscreen,
                    proximity,
                    fingerprint,
                )

                if(useGpsForAndroid){
                    allButs.add(gps)
                }

                if(useAudioJackForAndroid){
                    allButs.add(audioJack)
                }
                // all() on a list whose entries pass or do not apply returns true, so a device
                // whose tests are all masked to NOT_APPLY by setCapabilities still reports
                // success.
                return allButs
                .all { it == ExternalDiagnosticTestResult.PASS
                        || it == ExternalDiagnosticTestResult.NOT_APPLY
                        || it == ExternalDiagnosticTestResult.COMING_SOON}
            }

        // A capability that is null counts the same as false. Only an explicit true keeps the
        // reported result, and that result may itself be null.
        private fun applyIf(result: ExternalDiagnosticTestResult?, condition: Boolean?) =
            if (condition == true) result else ExternalDiagnosticTestResult.NOT_APPLY

        // The method returns a new instance and leaves the receiver unchanged. For example, with
        // hasVolumeButtons false, both volumeUp and volumeDown become NOT_APPLY, which status then
        // accepts. powerButton and gps are carried over as reported, because there is no
        // capability to gate them.
        fun setCapabilities(capabilitiesInfo: DeviceCapabilitiesInfo.Android): Android {
            val touchscreenResult = applyIf(this.touchscreen, capabilitiesInfo.hasScreen)
            val audioJackResult = applyIf(this.audioJack, capabilitiesInfo.hasAudioJack)
            val proximityResult = applyIf(this.proximity, capabilitiesInfo.hasProximitySensor)
            val volumeUpResult = applyIf(this.volumeUp, capabilitiesInfo.hasVolumeButtons)
            val volumeDownResult = applyIf(this.volumeDown, capabilitiesInfo.hasVolumeButtons)
            val fingerPrintResult = applyIf(this.fingerprint, capabilitiesInfo.hasFingerprint)

            return this.copy(
                volumeUp = volumeUpResult,
                volumeDown = volumeDownResult,
                powerButton = this.powerButton,
                touchscreen = touchscreenResult,
                proximity = proximityResult,
                audioJack = audioJackResult,
                gps =  this.gps,
                fingerprint = fingerPrintResult
            )
        }

        companion object {
            private val JSON = Json

            /**
             * The base-class serializer is used even here, so the output carries the class
             * discriminator, and an IOS value passed in is encoded as "Ios", not "Android".
             */
            fun serialize(data: DeviceExternalDiagnosticsInfo): String =
                JSON.encodeToString(DeviceExternalDiagnosticsInfo.serializer(), data)

            /**
             * The method decodes polymorphically, so the result may be either subclass, depending
             * on the discriminator in the string.
             */
            fun deserialize(json: String): DeviceExternalDiagnosticsInfo =
                JSON.decodeFromString(DeviceExternalDiagnosticsInfo.serializer(), json)
        }
    }


    @Serializable
    @SerialName("Ios")
    data class IOS (
        override val totalTest: Int? = null,
        override val totalSucceededTests: Int? = null,
        override val volumeUp: ExternalDiagnosticTestResult? = null,
        override val volumeDown: ExternalDiagnosticTestResult? =null,
        override val powerButton: ExternalDiagnosticTestResult? =null,
        override val touchscreen: ExternalDiagnosticTestResult? =null,
        override val proximity: ExternalDiagnosticTestResult? =null,
        override val audioJack:  ExternalDiagnosticTestResult? =null,
        override val gps:  ExternalDiagnosticTestResult? =null,
        val homeButton:  ExternalDiagnosticTestResult? =null,

        val ringerOn: ExternalDiagnosticTestResult? =null,
        val ringerOff: ExternalDiagnosticTestResult? =null,
        val actionButton: ExternalDiagnosticTestResult? =null,
        val captureButton: ExternalDiagnosticTestResult? =null,
        val faceId: ExternalDiagnosticTestResult? =null,
        val faceIdDescription: String? =null,
        val touchId: ExternalDiagnosticTestResult? =null,
        val mic: ExternalDiagnosticTestResult? =null,
        val accelGyro: ExternalDiagnosticTestResult? =null,
        val hallEffect: ExternalDiagnosticTestResult? =null,
        val wirelessCharge: ExternalDiagnosticTestResult? =null,
        val deviceLockValue: Int? =null,
        val displayValue: Int? =null,

        val other: ExternalDiagnosticTestResult? =null,
        val otherDescription: String? = null

    ) : DeviceExternalDiagnosticsInfo() {

        // getStatus follows the same rule as Android status, but the caller chooses whether gps
        // counts. mic, accelGyro, hallEffect, wirelessCharge and other are not part of the check,
        // and neither is audioJack.
        fun getStatus(useGpsForIos: Boolean) :Boolean {
            val allButs = mutableListOf(
                ringerOn,
                ringerOff,
                actionButton,
                captureButton,
                volumeUp,
                volumeDown,
                homeButton,
                powerButton,
                touchscreen,
                proximity,
                audioJack,
                faceId,
                touchId,
            )

            if(useGpsForIos){
                allButs.add(gps)
            }

            // Any null entry, such as a ringerOn test the device never reported, makes the result
            // false. setCapabilities can turn such an entry into NOT_APPLY when the matching
            // capability is not true.
            return allButs
                .all { it == ExternalDiagnosticTestResult.PASS
                        || it == ExternalDiagnosticTestResult.NOT_APPLY
                        || it == ExternalDiagnosticTestResult.COMING_SOON}
        }

        private fun applyIf(result: ExternalDiagnosticTestResult?, condition: Boolean?) =
            if (condition == true) result else ExternalDiagnosticTestResult.NOT_APPLY

        // Most tests keep their reported result only when the matching capability is true. mic,
        // accelGyro and hallEffect ignore any incoming value: each becomes COMING_SOON when its
        // capability is true and NOT_APPLY otherwise. Fields not named in copy, such as
        // powerButton, wirelessCharge and other, keep their current values.
        fun setCapabilities(capabilitiesInfo: DeviceCapabilitiesInfo.IOS): IOS {
            val touchscreenResult = applyIf(this.touchscreen, capabilitiesInfo.hasScreen)
            val micResult = applyIf(ExternalDiagnosticTestResult.COMING_SOON, capabilitiesInfo.hasMic)
            val ringerOnResult = applyIf(this.ringerOn, capabilitiesInfo.hasRingerSwitch)
            val ringerOffResult = applyIf(this.ringerOff, capabilitiesInfo.hasRingerSwitch)
            val actionButton = applyIf(this.actionButton, capabilitiesInfo.hasActionButton)
            val captureButton = applyIf(this.captureButton, capabilitiesInfo.hasCaptureButton)
            val homeButtonResult = applyIf(this.homeButton, capabilitiesInfo.hasHomeButton)
            val audioJackResult = applyIf(this.audioJack, capabilitiesInfo.hasAudioJack)
            val touchIdResult = applyIf(this.touchId, capabilitiesInfo.hasTouchID)
            val faceIdResult = applyIf(this.faceId, capabilitiesInfo.hasFaceID)
            val proximityResult = applyIf(this.proximity, capabilitiesInfo.hasProximitySensor)
            // The hasMagneticSensor capability drives the hallEffect field here.
            val magneticResult = applyIf(ExternalDiagnosticTestResult.COMING_SOON, capabilitiesInfo.hasMagneticSensor)
            val volumeUpResult = applyIf(this.volumeUp, capabilitiesInfo.hasVolumeButtons)
            val volumeDownResult = applyIf(this.volumeDown, capabilitiesInfo.hasVolumeButtons)
            val capabilitiesResult = applyIf(ExternalDiagnosticTestResult.COMING_SOON, capabilitiesInfo.hasAccelGyro)

            return this.copy(
                volumeUp = volumeUpResult,
                volumeDown = volumeDownResult,
                touchscreen = touchscreenResult,
                proximity = proximityResult,
                audioJack = audioJackResult,
                gps =  this.gps,
                homeButton = homeButtonResult,
                ringerOn = ringerOnResult,
                ringerOff = ringerOffResult,
                actionButton = actionButton,
                captureButton  = captureButton,
                faceId = faceIdResult,
                touchId = touchIdResult,
                mic = micResult,
                accelGyro = capabilitiesResult,
                hallEffect = magneticResult
            )
        }

        companion object {
            private val JSON = Json

            /**
             * This duplicates the Android companion. Either one encodes any subclass through the
             * polymorphic base serializer.
             */
            fun serialize(data: DeviceExternalDiagnosticsInfo): String =
                JSON.encodeToString(DeviceExternalDiagnosticsInfo.serializer(), data)

            fun deserialize(json: String): DeviceExternalDiagnosticsInfo =
                JSON.decodeFromString(DeviceExternalDiagnosticsInfo.serializer(), json)
        }
    }

    /**
     * This companion works with JsonElement trees rather than strings, for callers that embed the
     * diagnostics inside larger JSON.
     */
    companion object {
        fun serialize(deviceExternalDiagnosticsInfo: DeviceExternalDiagnosticsInfo): JsonElement=
             Json.encodeToJsonElement(
                serializer(),
                deviceExternalDiagnosticsInfo
            )


        /**
         * Decoding first tries the polymorphic serializer, which relies on the discriminator in
         * the element. If that throws a SerializationException, for instance because the
         * discriminator is absent, the same element is decoded directly as IOS. Input without a
         * discriminator therefore comes back as IOS. An exception from the second attempt is not
         * caught and propagates to the caller.
         */
        fun deserialize(deviceExternalDiagnosticsInfo:JsonElement): DeviceExternalDiagnosticsInfo {
            return try {
                Json.decodeFromJsonElement<DeviceExternalDiagnosticsInfo>(
                    serializer(),
                    deviceExternalDiagnosticsInfo
                )
            } catch (e: SerializationException) {
                // Fall back to decoding as IOS
                Json.decodeFromJsonElement<DeviceExternalDiagnosticsInfo>(
                    IOS.serializer(),
                    deviceExternalDiagnosticsInfo
                )
            }
        }
    }
}
