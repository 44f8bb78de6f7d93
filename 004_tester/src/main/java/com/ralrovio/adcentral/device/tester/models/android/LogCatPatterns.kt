/*
 * Fixed lists of text fragments, grouped by hardware signal, paralleling the LogCatEvent cases:
 * keys, touch, proximity, audio jack, fingerprint and GPS, plus helper and agent markers. Some
 * signals have a second values list beside the main one, and fingerprint also has a separate
 * Google pair. All are read-only lists on a singleton object, built once and shared by every
 * reader.
 */
package com.ralrovio.adcentral.device.tester.models.android

object LogCatPatterns {
    val volumeUp = listOf("keyCode=KEYCODE_VOLUME_UP")
    val volumeDown = listOf("keyCode=KEYCODE_VOLUME_DOWN")
    /**
     * Unlike the one-entry volume lists, this holds four entries written in differing formats.
     */
    val powerButton =
        listOf("keyCode:26 down:true", "notifyKey(116)", "PowerKeyUp", "PowerKeyDown")
    val touchscreen = listOf(
        "multi-touch event",
        "touch down",
        "sysui_multi_action",
        "InputReader: Touch"
    )
    val proximity = listOf(
        "proxdistance -1",
        "proximity: true",
        "SensorManager: Proximity, val = 0.0",
        "Proximity sensor x:0",
        "qti_sensors_hal: reportSingleEvent: NearBy 1",
        "ProximitySensor: isDisplayOn: false",
        "distance=0",
        "DialerLegacyProximitySensor",
        "proximity [1]",
        "Proximity: distance = 2",
        "Proximity: processEvent value=1",
    )
    /**
     * Its only entry also appears inside the proximity entry "ProximitySensor: isDisplayOn:
     * false".
     */
    val proximityValues = listOf(
        "isDisplayOn: false"
    )
    val audioJack = listOf(
        "InputManager: received HEADSET_PLUG",
        "ACTION_HEADSET_PLUG event, plugged in: true",
        "CONNECT_WIRED_HEADSET",
        "DISCONNECT_WIRED_HEADSET",
        "android.intent.action.HEADSET_PLUG"
    )

    val fingerPrint = listOf(
        "fingerprint_singleenroll_event",
        "[FP_HAL][CapacitiveCore]: [authenticateDown] start auth",
        "onAcquired(",
        "report_input_event",
        "FingerprintService: Acquired",
        "FingerprintService: handleAcquired",
        "FingerprintManager: Invalid acquired",
        "FingerprintService: onAuthenticated",
        "finger_status: 1",
    )
    /**
     * Single entry kept apart from fingerPrint; its companion values list is
     * fingerPrintValuesGoogle.
     */
    val fingerprintGoogle = listOf("fingerprint-service.ranchu")
    val fingerPrintValuesGoogle = listOf(
        "AUTHENTICATING",
        "onAuthenticationSucceeded",
        "onAcquired",
        "onAuthenticationFailed"
    )
    val gps = listOf(
        "ProcessManager",
        "CAM_LocationManager",
        "GnssLocationProvider",
        "gpsd",
        "mtk_gps",
        "agps",
        "gps_controlller",
        "MNLD",
        "android.hardware.gnss-service.mediatek",
        "LocationManagerService"
    )
    /**
     * Second GPS list, held separately from the gps list above.
     */
    val gpsValues = listOf(
        "gps active",
        "first location, it is from gps",
        "incoming location from: gps",
        "marshal_gps_start",
        "startNavigating",
        "gps_open",
        "gps_start",
        "hal_gps_init",
        "linux_gps_init",
        "mtk_gps_get_position_accuracy success",
        "incoming location: fused",
        "mtk_gps_sys_nmea_output_to_app"
    )
    /**
     * Holds a bare tag and an arrow-ended prefix; agent below follows the same two-entry shape.
     */
    val helper = listOf("SYSTEM-HELPER", "HELPER MESSAGE ->")
    val agent = listOf("SYSTEM-AGENT", "AGENT MESSAGE ->")
}
