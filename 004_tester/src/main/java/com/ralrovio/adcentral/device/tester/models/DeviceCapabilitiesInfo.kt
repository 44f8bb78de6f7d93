/*
 * Hardware capabilities reported for a device, with one subclass per platform chosen on decode by
 * the type value Ios or Android. Both subclasses override the two abstract flags. Code holding
 * only the base type can therefore read telephony and dual SIM support without a type check. Every
 * other flag needs a cast to the matching subclass.
 */
package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each flag tells whether the device has that hardware; null means unknown. Every property
 * defaults to null, so both variants can be built with no arguments.
 */
@Serializable
sealed class DeviceCapabilitiesInfo {
    /**
     * Both subclasses override these as constructor properties, so they keep the null default and
     * are serialized like the other fields.
     */
    abstract val hasTelephony: Boolean?
    abstract val isDualSIM: Boolean?

    /**
     * osNotSupported is true when the iOS version is too new or too old for part verification.
     */
    @Serializable
    @SerialName("Ios")
    data class IOS(
        override val hasTelephony: Boolean? = null,
        override val isDualSIM: Boolean? = null,
        val sim1IsEmbedded: Boolean? = null,
        val sim2IsEmbedded: Boolean? = null,
        val hasScreen: Boolean? = null,
        val has3DTouch: Boolean? = null,
        val hasBattery: Boolean? = null,
        val hasTristar: Boolean? = null,
        val hasWirelessCharge: Boolean? = null,
        val hasAudioJack: Boolean? = null,
        val hasMic: Boolean? = null,
        val hasSpeaker: Boolean? = null,
        val hasVibrator: Boolean? = null,
        val hasVolumeButtons: Boolean? = null,
        val hasRingerSwitch: Boolean? = null,
        val hasActionButton: Boolean? = null,
        val hasCaptureButton: Boolean? = null,
        val hasHomeButton: Boolean? = null,
        val hasTouchID: Boolean? = null,
        val hasFaceID: Boolean? = null,
        val hasProximitySensor: Boolean? = null,
        val hasAmbientLightSensor: Boolean? = null,
        val hasAccelGyro: Boolean? = null,
        val hasMagneticSensor: Boolean? = null,
        val hasNFC: Boolean? = null,
        val hasLEDFlash: Boolean? = null,
        val hasFrontCamera: Boolean? = null,
        val hasBackCamera: Boolean? = null,
        val hasFrontIRCamera: Boolean? = null,
        val hasFrontIRProjector: Boolean? = null,
        val hasTelephotoCamera: Boolean? = null,
        val hasUltraWideCamera: Boolean? = null,
        val osNotSupported: Boolean? = null,
    ) : DeviceCapabilitiesInfo()

    /**
     * Android has no osNotSupported and no SIM embedded flags. It also lacks the Tristar, ringer,
     * action, capture, home, Touch ID, Face ID, infrared, telephoto and ultra wide flags. It adds
     * hasLateralButton, hasFingerprint, hasFaceUnlock and a hasGyroscope separate from
     * hasAccelGyro. Code shared across platforms must check which subclass it holds before reading
     * any of these.
     */
    @Serializable
    @SerialName("Android")
    data class Android(
        override val hasTelephony: Boolean? = null,
        override val isDualSIM: Boolean? = null,
        val hasScreen: Boolean? = null,
        val has3DTouch: Boolean? = null,
        val hasBattery: Boolean? = null,
        val hasWirelessCharge: Boolean? = null,
        val hasAudioJack: Boolean? = null,
        val hasMic: Boolean? = null,
        val hasSpeaker: Boolean? = null,
        val hasVibrator: Boolean? = null,
        val hasVolumeButtons: Boolean? = null,
        val hasLateralButton: Boolean? = null,
        val hasFingerprint: Boolean? = null,
        val hasFaceUnlock: Boolean? = null,
        val hasProximitySensor: Boolean? = null,
        val hasAmbientLightSensor: Boolean? = null,
        val hasAccelGyro: Boolean? = null,
        val hasGyroscope: Boolean? = null,
        val hasMagneticSensor: Boolean? = null,
        val hasNFC: Boolean? = null,
        val hasLEDFlash: Boolean? = null,
        val hasFrontCamera: Boolean? = null,
        val hasBackCamera: Boolean? = null,
    ) : DeviceCapabilitiesInfo()
}
