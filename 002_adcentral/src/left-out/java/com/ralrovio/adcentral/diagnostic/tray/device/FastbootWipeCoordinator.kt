package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.android.AndroidConnectedDevice

fun resolveFastbootTarget(
    requestedUdid: String,
    requestedDevicePath: String?,
    devices: List<AndroidConnectedDevice>,
): FastbootTargetResolution {
    val expectedSerial = normalizedFastbootSerial(requestedUdid)
    val expectedPath = normalizedFastbootDevicePath(requestedDevicePath)
    if (expectedSerial == null && expectedPath == null) return FastbootTargetResolution.Ambiguous("The requested device has no verifiable Fastboot identity")
    val pathMatches = expectedPath?.let { path -> devices.indices.filter { normalizedFastbootDevicePath(devices[it].devicePath) == path } }.orEmpty()
    val serialMatches = expectedSerial?.let { serial -> devices.indices.filter { normalizedFastbootSerial(devices[it].udid) == serial } }.orEmpty()
    // Each identity may match at most one device; otherwise the result below is Ambiguous.
    val unambiguousPathMatch = pathMatches.size <= 1 && serialMatches.size <= 1
    val match = if (unambiguousPathMatch) (pathMatches + serialMatches).toSet().singleOrNull() else null
    // Path and serial each matched one device, but not the same one, e.g. indices 0 and 2.
    if (match == null && unambiguousPathMatch && (pathMatches + serialMatches).toSet().size > 1) return FastbootTargetResolution.Ambiguous("Fastboot serial and device path identify different devices")
    val candidate = match?.let { devices[it] } ?: return if (unambiguousPathMatch) FastbootTargetResolution.NotFound else FastbootTargetResolution.Ambiguous("Multiple Fastboot devices match the requested identity")
    val candidatePath = normalizedFastbootDevicePath(candidate.devicePath)
    // No device had the requested path, yet the serial match reports a different usb path, so the
    // identity conflicts.
    if (expectedPath != null && serialMatches.singleOrNull() == match && candidatePath != null && candidatePath != expectedPath) return FastbootTargetResolution.Ambiguous("The matching Fastboot serial appeared on a different device path")
    // The device path is the selector only when it was requested and confirmed; otherwise the
    // serial is used.
    val selector = if (expectedPath != null && candidatePath == expectedPath) candidate.devicePath!!.trim() else candidate.udid.trim()
    return FastbootTargetResolution.Match(VerifiedFastbootTarget(candidate.udid.trim(), candidate.devicePath?.trim(), selector))
}

/**
 * Placeholder values never count as a serial, and lowercasing makes matching case-insensitive.
 */
private fun normalizedFastbootSerial(value: String?): String? = value?.trim()?.takeIf { it.isNotEmpty() && !it.equals("unknown", true) && !it.equals("no permissions", true) && it != "????????????" }?.lowercase()
/**
 * Only values starting with usb: count as a device path.
 */
private fun normalizedFastbootDevicePath(value: String?): String? = value?.trim()?.takeIf { it.isNotEmpty() && !it.equals("unknown", true) && it != "????????????" && it.startsWith("usb:", true) }?.lowercase()
