/*
 * Turns raw fastboot listing text into device records sorted by udid, keeping only lines that name
 * fastboot.
 */
package com.ralrovio.adcentral.device.tester.models.android

fun parseFastbootDevices(rawDevices: List<String>): List<AndroidConnectedDevice> {
    return rawDevices
        .flatMap { line -> line.lines() }
        .mapNotNull { rawDevice ->
            val values = rawDevice.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
            // The first whitespace-separated token is the udid; empty lines are dropped.
            val udid = values.firstOrNull()?.ifBlank { null } ?: return@mapNotNull null

            // Any token equal to fastboot, in any case, qualifies the line.
            val isFastbootDevice = values.any { it.equals("fastboot", ignoreCase = true) }
            if (!isFastbootDevice) return@mapNotNull null

            // For "ABC123 fastboot usb:1-1", devicePath becomes "usb:1-1"; without a usb: token it
            // stays null.
            AndroidConnectedDevice(
                udid = udid,
                connectionType = AndroidDeviceConnectionType.FASTBOOT,
                usbInfo = null,
                details = null,
                devicePath = values.firstOrNull { it.startsWith("usb:", ignoreCase = true) }
            )
        }
        .sortedBy { it.udid }
}
