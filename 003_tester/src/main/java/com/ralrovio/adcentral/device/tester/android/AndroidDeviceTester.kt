/*
 * Drives an external Android tester executable. Each public call builds an
 * AndroidDeviceTesterRequest carrying the current process id, turns it into one command line in
 * createCommand, runs it through CommandRunner and keeps only tester responses via
 * ProcessMessage.filterResponses. A per-request flow wrapper then decodes that output, and the
 * call takes its first value: first where a missing answer must throw, firstOrNull where it
 * becomes null, false or an empty list. initialize must run before any other request, because
 * createCommand throws until executablePath is set. Streams such as logcat and getevent are
 * returned undecoded, and retryAdbStream adds restart handling to them.
 */
package com.ralrovio.adcentral.device.tester.android

import com.ralrovio.adcentral.base64.Base64
import com.ralrovio.adcentral.device.tester.ios.IosDeviceTester
import com.ralrovio.adcentral.device.tester.models.AgentRequest
import com.ralrovio.adcentral.device.tester.models.AgentRequestType
import com.ralrovio.adcentral.device.tester.models.DeviceAccountLocksInfo
import com.ralrovio.adcentral.device.tester.models.DeviceBatteryStatusInfo
import com.ralrovio.adcentral.device.tester.models.DeviceInternalDiagnosticsInfo
import com.ralrovio.adcentral.device.tester.models.DeviceTest
import com.ralrovio.adcentral.device.tester.models.android.AndroidConnectedDevice
import com.ralrovio.adcentral.device.tester.models.android.AndroidDeviceConnectionType
import com.ralrovio.adcentral.device.tester.models.android.AndroidDeviceTesterRequest
import com.ralrovio.adcentral.device.tester.models.android.AndroidFastbootPartition
import com.ralrovio.adcentral.device.tester.models.android.LogCatEvent
import com.ralrovio.adcentral.device.tester.models.ios.ProcessMessage
import com.ralrovio.adcentral.platform.OS
import com.ralrovio.adcentral.platform.Platform
import com.ralrovio.adcentral.util.resources.CommandRunner

import java.io.File

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.retryWhen
import kotlinx.serialization.json.Json

object AndroidDeviceTester {

    /**
     * Volatile so a path set by initialize on one thread is seen by requests on others; null means
     * not initialised.
     */
    @Volatile private var executablePath: String? = null

    /**
     * Read from the system property on first use, not at object creation.
     */
    private val resourceDir by lazy { File(System.getProperty("compose.application.resources.dir")) }
    /**
     * The APK paths are sent as Base64 text of the UTF-8 path (the resources folder plus
     * /assets/agent.apk), built once on the first install or push.
     */
    private val agentPathEncoded by lazy { Base64.encode("${resourceDir}/assets/agent.apk".encodeToByteArray()).decodeToString() }
    private val helperPathEncoded by lazy { Base64.encode("${resourceDir}/assets/helper.apk".encodeToByteArray()).decodeToString() }

    /**
     * Ignores unknown keys, so extra fields in the tester's JSON don't fail decoding.
     */
    internal val json: Json = Json { ignoreUnknownKeys = true }
    private val os: OS = Platform.os
    /**
     * A getter, so the id is read on every request rather than cached.
     */
    private val processId: Long get() = AndroidDeviceTesterInternal.currentProcessId

    /**
     * Called with the device and test when a log stream that should lock on completion ends.
     */
    @Volatile var heartbeatFailureCallback: ((udid: String, testId: String) -> Unit)? = null

    //General cases
    val connectedDevices: StateFlow<List<AndroidConnectedDevice>>
        get() = AndroidDeviceTesterInternal.connectedDevices

    suspend fun initialize(executablePath: String, command: String? = null) {
        // Spaces are escaped because createCommand joins path and message into one string;
        // /Apps/My Tools/tester becomes /Apps/My\ Tools/tester.
        this.executablePath = executablePath.trim().replace(" ", "\\ ")
        if (!command.isNullOrEmpty()) {
            // The optional command gets the escaped path appended, e.g. cmd becomes cmd
            // /Apps/tester, and collect drains all of its output first.
            CommandRunner.run(command + " " + this.executablePath).collect()
        }
        // Sent only after the optional command's flow has completed.
        CommandRunner.run(createCommand(AndroidDeviceTesterRequest.Initialize(parentProcessId = processId))).collect()
    }

    /**
     * No response yields an empty list rather than an error.
     */
    suspend fun deviceList(): List<AndroidConnectedDevice> =
        DeviceListFlow(runRequest(AndroidDeviceTesterRequest.ListDevices(parentProcessId = processId))).firstOrNull() ?: emptyList()

    suspend fun fastbootDeviceList(): List<AndroidConnectedDevice> =
        FastbootDeviceListFlow(runRequest(AndroidDeviceTesterRequest.ListFastbootDevices(parentProcessId = processId))).firstOrNull() ?: emptyList()

    suspend fun deviceState(udid: String): AndroidDeviceConnectionType {
        // Every udid-taking call rejects blank input with IllegalArgumentException before any
        // command starts.
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        // Uses first, so a run with no response throws NoSuchElementException instead of returning
        // null.
        return DeviceStateFlow(runRequest(AndroidDeviceTesterRequest.DeviceState(parentProcessId = processId, deviceUdid = udid))).first()
    }

    suspend fun devicePath(udid: String): String? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        return DevicePathFlow(runRequest(AndroidDeviceTesterRequest.DevicePath(parentProcessId = processId, deviceUdid = udid))).firstOrNull()?.devicePath
    }

    suspend fun deviceTest(udid: String): DeviceTest.Android? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        return DeviceTestFlow(runRequest(AndroidDeviceTesterRequest.RunTest(parentProcessId = processId, deviceUdid = udid))).firstOrNull()
    }

    suspend fun updateBatteryInfo(udid: String): DeviceBatteryStatusInfo.Android? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        return UpdateBatteryInfoMapFlow(runRequest(AndroidDeviceTesterRequest.UpdateBatteryInfo(parentProcessId = processId, deviceUdid = udid))).firstOrNull()
    }

    suspend fun updateAccountLocksInfo(udid: String): DeviceAccountLocksInfo.Android? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        return UpdateAccountLocksInfoMapFlow(runRequest(AndroidDeviceTesterRequest.UpdateAccountLocksInfo(parentProcessId = processId, deviceUdid = udid))).firstOrNull()
    }

    suspend fun updateInternalDiagnosticsInfo(udid: String): DeviceInternalDiagnosticsInfo.Android? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        return InternalDiagnosticsMapFlow(runRequest(AndroidDeviceTesterRequest.UpdateInternalDiagnosticsInfo(parentProcessId = processId, deviceUdid = udid))).firstOrNull()
    }

    // Agent app and helper app
    suspend fun agentInstalled(udid: String): Boolean {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        // True only for an adbResult of 1; a missing response or any other value gives false.
        return AgentInstalledFlow(runRequest(AndroidDeviceTesterRequest.AgentInstalled(parentProcessId = processId, deviceUdid = udid))).firstOrNull()?.adbResult == 1
    }

    /**
     * Same check as agentInstalled; no separate request is sent.
     */
    suspend fun isAppInstalled(udid: String): Boolean = agentInstalled(udid)

    suspend fun installAgent(udid: String): Int {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        // The returned code is the tester's adbResult; first throws when the tester sends nothing.
        return InstallAgentPropertyFlow(runRequest(AndroidDeviceTesterRequest.InstallAgent(parentProcessId = processId, deviceUdid = udid, agentPath = agentPathEncoded))).first().adbResult
    }

    suspend fun pushAgent(udid: String): Int {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        return PushAgentFlow(runRequest(AndroidDeviceTesterRequest.PushAgent(parentProcessId = processId, deviceUdid = udid, agentPath = agentPathEncoded))).first().adbResult
    }

    suspend fun uninstallAgent(udid: String): Int {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        return UninstallAgentMapFlow(runRequest(AndroidDeviceTesterRequest.UninstallAgent(parentProcessId = processId, deviceUdid = udid))).first().adbResult
    }

    suspend fun helperInstalled(udid: String): Int {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        return HelperInstalledPropertyFlow(runRequest(AndroidDeviceTesterRequest.HelperInstalled(parentProcessId = processId, deviceUdid = udid))).first().adbResult
    }

    suspend fun installHelper(udid: String): Int {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        return InstallHelperPropertyFlow(runRequest(AndroidDeviceTesterRequest.InstallHelper(parentProcessId = processId, deviceUdid = udid, helperPath = helperPathEncoded))).first().adbResult
    }

    // Android 14 and later are wiped through the device owner first.
    suspend fun startHelper(udid: String, osVersion: Int?): Int {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        // deviceOwnerFirst is set only for a known version of 14 or more: 14 gives true, 13 or
        // null give false.
        val request = AndroidDeviceTesterRequest.StartHelper(parentProcessId = processId, deviceUdid = udid, deviceOwnerFirst = osVersion != null && osVersion >= 14)
        return StartHelperFlow(runRequest(request)).first().adbResult
    }

    // Wipe and boot
    suspend fun eraseDevice(udid: String): Int {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        return EraseDeviceFlow(runRequest(AndroidDeviceTesterRequest.Erase(parentProcessId = processId, deviceUdid = udid))).first().adbResult
    }

    suspend fun enterBootloaderDevice(udid: String): Int {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        return EnterBootloaderDeviceMapFlow(runRequest(AndroidDeviceTesterRequest.EnterBootloaderDevice(parentProcessId = processId, deviceUdid = udid))).first().adbResult
    }

    suspend fun eraseFastbootPartition(selector: String, partition: AndroidFastbootPartition): Int {
        // The selector goes into deviceUdid, the same field the adb requests use.
        if (selector.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        val request = AndroidDeviceTesterRequest.EraseByFastboot(parentProcessId = processId, deviceUdid = selector, partition = partition)
        return EraseFastbootPartitionFlow(runRequest(request)).first().adbResult
    }

    suspend fun restartFastbootDevice(selector: String): Int {
        if (selector.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        return RestartFastbootDeviceFlow(runRequest(AndroidDeviceTesterRequest.RestartFastbootDevice(parentProcessId = processId, deviceUdid = selector))).first().adbResult
    }

    // Mobile app messages
    suspend fun findDeviceMobileApp(udid: String, testId: String): Int? = mobileAppRequest(udid, testId, AgentRequestType.FIND_DEVICE)
    /**
     * Each mobile-app call returns the tester's adbResult, or null when no response arrives.
     */
    suspend fun unlockMobileApp(udid: String, testId: String): Int? = mobileAppRequest(udid, testId, AgentRequestType.UNLOCK_APP)
    suspend fun lockMobileApp(udid: String, testId: String): Int? = mobileAppRequest(udid, testId, AgentRequestType.LOCK_APP)
    suspend fun testStatusMobileApp(udid: String, testId: String): Int? = mobileAppRequest(udid, testId, AgentRequestType.TEST_STATUS)
    suspend fun heartBeatMobileApp(udid: String, testId: String): Int? = mobileAppRequest(udid, testId, AgentRequestType.HEARTBEAT)

    // Streams
    fun adbLogCat(udid: String): Flow<String> {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        // Returns the filtered output lines as they come, undecoded; wrap it with retryAdbStream
        // to keep it running after failures.
        return runRequest(AndroidDeviceTesterRequest.LogCat(parentProcessId = processId, deviceUdid = udid))
    }

    fun adbGetEvent(udid: String): Flow<String> {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        return runRequest(AndroidDeviceTesterRequest.GetEvent(parentProcessId = processId, deviceUdid = udid))
    }

    /**
     * Restarts the stream a second after it fails or ends, until it is cancelled.
     */
    fun retryAdbStream(flow: Flow<String>, stream: String, udid: String): Flow<String> {
        // One handler serves both hooks, so completion and retry see the same object on every
        // attempt.
        val handler = RetryAdbStreamHandler(stream, udid)
        return flow
            .onCompletion { cause -> with(handler) { this@onCompletion.invoke(cause) } }
            .retryWhen { cause, attempt -> handler(this, cause, attempt) }
    }

    /**
     * Both overloads compile to a JVM method taking (Flow, String, String), so the extension needs
     * its own JVM name.
     */
    @JvmName("retryAdbStreamOf")
    fun Flow<String>.retryAdbStream(stream: String, udid: String): Flow<String> = retryAdbStream(this, stream, udid)

    fun logCat(
        udid: String,
        testId: String,
        heartbeatMessage: String,
        onReady: suspend () -> Unit,
        shouldLockOnCompletion: () -> Boolean,
    ): Flow<LogCatEvent> = callbackFlow {
        // logCatBody runs as the producer of this callbackFlow, so events it sends on this scope
        // reach the collector.
        logCatBody(udid, onReady, heartbeatMessage, testId, shouldLockOnCompletion)
    }

    //Helpers
    private suspend fun mobileAppRequest(udid: String, testId: String, type: AgentRequestType): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        val info = json.encodeToString(AgentRequest.serializer(), AgentRequest(testId, type))
        // The JSON of testId and type is wrapped in the fixed marker text and the whole string
        // Base64-encoded, so the payload is plain Base64 characters.
        val payload = Base64.encode("-=[{||${info}||}]=-".encodeToByteArray()).decodeToString()
        val request = AndroidDeviceTesterRequest.MobileAppRequest(parentProcessId = processId, deviceUdid = udid, payload = payload)
        return MobileAppRequestFlow(runRequest(request)).firstOrNull()?.adbResult
    }

    /**
     * Every request starts a new tester command; non-response lines are dropped before any
     * decoding.
     */
    private fun runRequest(request: AndroidDeviceTesterRequest): Flow<String> =
        ProcessMessage.filterResponses(CommandRunner.run(createCommand(request)))

    internal fun createCommand(type: AndroidDeviceTesterRequest): String {
        // Fails with IllegalStateException until initialize has stored a path.
        val executable = executablePath ?: throw IllegalStateException("AndroidDeviceTester hasn't been initialized yet.")
        // On Windows every double quote becomes three, e.g. {"a":1} becomes {"""a""":1}; elsewhere
        // the message is used as is.
        val message = if (os == OS.WINDOWS) ProcessMessage.toString(type).replace("\"", "\"\"\"") else ProcessMessage.toString(type)
        // The message follows the executable after one space, e.g. /Apps/tester {...}.
        return "$executable $message"
    }

    /** The same line matching as the iOS tester's. */
    internal fun matchInLine(
        line: String,
        keys: List<String> = listOf(),
        values: List<String> = listOf(),
        matchAllValues: Boolean = false
    ): Boolean = IosDeviceTester.matchInLine(line, keys, values, matchAllValues)
}
