/*
 * Wipes an Android device through Fastboot and refuses to act on any device whose identity cannot
 * be tied to the request. resolveFastbootTarget matches a requested serial and USB device path
 * against the listed devices, after normalizing both and discarding placeholder values.
 * FastbootWipeCoordinator.wipe sends the device to the bootloader and polls that resolution until
 * it gets a match, an ambiguity or a timeout. It then erases userdata and cache and restarts the
 * device, re-resolving before each step so that a swapped device stops the sequence. Any
 * non-cancellation exception or nonzero command result yields FactoryResetState.FAILED.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.FactoryResetState
import com.ralrovio.adcentral.device.tester.models.android.AndroidConnectedDevice
import com.ralrovio.adcentral.device.tester.models.android.AndroidFastbootPartition
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull

fun resolveFastbootTarget(
    requestedUdid: String,
    requestedDevicePath: String?,
    devices: List<AndroidConnectedDevice>,
): FastbootTargetResolution {
    val expectedSerial = normalizedFastbootSerial(requestedUdid)
    val expectedPath = normalizedFastbootDevicePath(requestedDevicePath)
    // With neither value usable, no match could be verified, so the lookup reports Ambiguous
    // rather than NotFound.
    if (expectedSerial == null && expectedPath == null) return FastbootTargetResolution.Ambiguous("The requested device has no verifiable Fastboot identity")
    // Indices are collected instead of devices so that the path and serial hit sets can be unioned
    // and compared by position.
    val pathMatches = expectedPath?.let { path -> devices.indices.filter { normalizedFastbootDevicePath(devices[it].devicePath) == path } }.orEmpty()
    val serialMatches = expectedSerial?.let { serial -> devices.indices.filter { normalizedFastbootSerial(devices[it].udid) == serial } }.orEmpty()
    // More than one hit for either key means the device list itself is ambiguous.
    val unambiguousPathMatch = pathMatches.size <= 1 && serialMatches.size <= 1
    // Union of both hit sets: path [2] with serial [2] gives index 2, [] with [3] gives 3, and [1]
    // with [3] gives no single match.
    val match = if (unambiguousPathMatch) (pathMatches + serialMatches).toSet().singleOrNull() else null
    // Two distinct indices, one per key, mean the serial and the path point at different devices.
    if (match == null && unambiguousPathMatch && (pathMatches + serialMatches).toSet().size > 1) return FastbootTargetResolution.Ambiguous("Fastboot serial and device path identify different devices")
    // No hits in unambiguous lists is NotFound, which keeps waitForTarget polling; duplicate hits
    // are Ambiguous instead.
    val candidate = match?.let { devices[it] } ?: return if (unambiguousPathMatch) FastbootTargetResolution.NotFound else FastbootTargetResolution.Ambiguous("Multiple Fastboot devices match the requested identity")
    val candidatePath = normalizedFastbootDevicePath(candidate.devicePath)
    val candidateSerial = normalizedFastbootSerial(candidate.udid)
    // The path matched a device whose readable serial is not the requested one, so the identity
    // conflicts.
    if (expectedSerial != null && candidateSerial != null && candidateSerial != expectedSerial) return FastbootTargetResolution.Ambiguous("The requested Fastboot device path holds a device with a different serial")
    // Example: the request is usb:1-1 with serial abc, and abc is listed only on usb:1-2, so the
    // serial-found candidate sits on the wrong path.
    if (expectedPath != null && serialMatches.singleOrNull() == match && candidatePath != null && candidatePath != expectedPath) return FastbootTargetResolution.Ambiguous("The matching Fastboot serial appeared on a different device path")
    // The path is used as the selector only when it matched the request, which also guarantees
    // devicePath is non-null for the !!; otherwise the serial is used.
    val selector = if (expectedPath != null && candidatePath == expectedPath) candidate.devicePath!!.trim() else candidate.udid.trim()
    return FastbootTargetResolution.Match(VerifiedFastbootTarget(candidate.udid.trim(), candidate.devicePath?.trim(), selector))
}

/**
 * Blank, "unknown", "no permissions" and the all-question-mark value count as no serial;
 * lowercasing makes comparisons case-insensitive.
 */
private fun normalizedFastbootSerial(value: String?): String? = value?.trim()?.takeIf { it.isNotEmpty() && !it.equals("unknown", true) && !it.equals("no permissions", true) && it != "????????????" }?.lowercase()
/**
 * Paths must also start with "usb:" in any case, e.g. " USB:1-2 " becomes "usb:1-2".
 */
private fun normalizedFastbootDevicePath(value: String?): String? = value?.trim()?.takeIf { it.isNotEmpty() && !it.equals("unknown", true) && it != "????????????" && it.startsWith("usb:", true) }?.lowercase()

/**
 * All timings are constructor parameters: a one-minute target wait, 500 ms polling, a 1 s settle
 * before erase and 2 s after restart.
 */
internal class FastbootWipeCoordinator(
    private val operations: FastbootWipeOperations = AndroidDeviceTesterFastbootWipeOperations,
    private val targetTimeout: Duration = 1.minutes,
    private val pollInterval: Duration = 500.milliseconds,
    private val stabilizationDelay: Duration = 1.seconds,
    private val postRestartDelay: Duration = 2.seconds,
) {
    suspend fun wipe(
        requestedUdid: String,
        requestedDevicePath: String?,
    ): FactoryResetState = try {
        wipeInternal(requestedUdid, requestedDevicePath)
    } catch (error: CancellationException) {
        throw error
    } catch (error: Throwable) {
        println("Fastboot wipe failed closed -> requestedUdid=$requestedUdid error=${error.message}")
        FactoryResetState.FAILED
    }

    private suspend fun wipeInternal(
        requestedUdid: String,
        requestedDevicePath: String?,
    ): FactoryResetState {
        // A null result also fails, because null != 0.
        val bootloaderResult = operations.enterBootloader(requestedUdid)
        if (bootloaderResult != 0) {
            println("Fastboot wipe aborted because bootloader transition failed -> requestedUdid=$requestedUdid result=$bootloaderResult")
            return FactoryResetState.FAILED
        }

        // Only a Match proceeds; ambiguity and timeout both abort before any erase.
        val target = when (val resolution = waitForTarget(requestedUdid, requestedDevicePath)) {
            is FastbootTargetResolution.Match -> resolution.target
            is FastbootTargetResolution.Ambiguous -> {
                println("Fastboot wipe aborted because device identity is ambiguous -> requestedUdid=$requestedUdid reason=${resolution.reason}")
                return FactoryResetState.FAILED
            }
            FastbootTargetResolution.NotFound -> {
                println("Fastboot wipe timed out without a verified target -> requestedUdid=$requestedUdid")
                return FactoryResetState.FAILED
            }
        }

        // After the settle delay the device is re-resolved, so a device that left or changed
        // identity during the wait is not erased.
        delay(stabilizationDelay)
        if (!isStillVerified(requestedUdid, requestedDevicePath, target)) {
            println("Fastboot wipe aborted because the verified target changed before erase -> requestedUdid=$requestedUdid")
            return FactoryResetState.FAILED
        }
        // Each destructive command is followed by a fresh verification, so a device swap
        // mid-sequence stops before the next command runs.
        if (operations.erase(target.selector, AndroidFastbootPartition.USERDATA) != 0) return FactoryResetState.FAILED
        if (!isStillVerified(requestedUdid, requestedDevicePath, target)) {
            println("Fastboot cache erase aborted because the verified target changed after userdata erase -> requestedUdid=$requestedUdid")
            return FactoryResetState.FAILED
        }
        if (operations.erase(target.selector, AndroidFastbootPartition.CACHE) != 0) return FactoryResetState.FAILED
        if (!isStillVerified(requestedUdid, requestedDevicePath, target)) {
            println("Fastboot restart aborted because the verified target changed after cache erase -> requestedUdid=$requestedUdid")
            return FactoryResetState.FAILED
        }
        if (operations.restart(target.selector) != 0) return FactoryResetState.FAILED
        delay(postRestartDelay)
        // SUCCESS depends only on the three command results and the verifications above.
        return FactoryResetState.SUCCESS
    }

    // Polls the fastboot device list until the target resolves or the timeout elapses.
    private suspend fun waitForTarget(
        requestedUdid: String,
        requestedDevicePath: String?,
    ): FastbootTargetResolution = withTimeoutOrNull(targetTimeout) {
        // The loop ends by returning on any result other than NotFound, or when the timeout
        // cancels it.
        while (currentCoroutineContext().isActive) {
            // A null listing becomes an empty list, which resolves to NotFound and keeps polling,
            // unless the identity is unverifiable.
            val resolution = resolveFastbootTarget(
                requestedUdid = requestedUdid,
                requestedDevicePath = requestedDevicePath,
                devices = operations.listFastbootDevices().orEmpty(),
            )
            // Ambiguous ends the wait at once, just as Match does.
            if (resolution != FastbootTargetResolution.NotFound) return@withTimeoutOrNull resolution
            delay(pollInterval)
        }
        // Reached only if the context is no longer active; the elvis below also maps a timeout's
        // null to NotFound.
        FastbootTargetResolution.NotFound
    } ?: FastbootTargetResolution.NotFound

    // Re-resolves the device and checks it is still the same udid, selector and device path.
    private suspend fun isStillVerified(
        requestedUdid: String,
        requestedDevicePath: String?,
        expectedTarget: VerifiedFastbootTarget,
    ): Boolean {
        // Any result other than Match, including NotFound or Ambiguous, fails verification.
        val currentTarget = (resolveFastbootTarget(
            requestedUdid = requestedUdid,
            requestedDevicePath = requestedDevicePath,
            devices = operations.listFastbootDevices().orEmpty(),
        ) as? FastbootTargetResolution.Match)?.target ?: return false
        // Udid and selector compare case-insensitively and paths after normalization, so a
        // re-listing that differs only in case still counts as the same target.
        return currentTarget.fastbootUdid.equals(expectedTarget.fastbootUdid, ignoreCase = true)
            && currentTarget.selector.equals(expectedTarget.selector, ignoreCase = true)
            && normalizedFastbootDevicePath(currentTarget.devicePath) == normalizedFastbootDevicePath(expectedTarget.devicePath)
    }
}
