/*
 * Drives iOS device testing by launching external helper executables and turning their text output
 * into typed results and event streams. initialize must run first. It stores the space-escaped
 * paths of the main tester, the logger-lite, the helper and the bridge executables, and
 * createCommand refuses to build a command until the main path is set. Most operations follow one
 * pattern: serialize an IosDeviceTesterRequest through createCommand, run it with CommandRunner,
 * keep the lines ProcessMessage.filterResponses passes, and decode the first with the shared json.
 * They return that value or one field of it, or null when no line comes back. Activation, advanced
 * diagnostics and signed mobile-app requests call the helper or bridge directly with positional
 * arguments instead. syslog and syslogLite keep one agent session running as a callbackFlow of
 * SyslogEvent, and the internal parsers at the end pick indexes, states and names out of raw log
 * lines.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.base64.Base64
import com.ralrovio.adcentral.device.tester.models.AdvancedTest
import com.ralrovio.adcentral.device.tester.models.AgentRequest
import com.ralrovio.adcentral.device.tester.models.AgentRequestType
import com.ralrovio.adcentral.device.tester.models.AuthenticatedAgentRequest
import com.ralrovio.adcentral.device.tester.models.BundleInfo
import com.ralrovio.adcentral.device.tester.models.DeviceAccountLocksInfo
import com.ralrovio.adcentral.device.tester.models.DeviceBatteryStatusInfo
import com.ralrovio.adcentral.device.tester.models.DeviceInternalDiagnosticsInfo
import com.ralrovio.adcentral.device.tester.models.DeviceStatusInfo
import com.ralrovio.adcentral.device.tester.models.DeviceTest
import com.ralrovio.adcentral.device.tester.models.DeviceTestSkeleton
import com.ralrovio.adcentral.device.tester.models.DeviceType
import com.ralrovio.adcentral.device.tester.models.ios.CameraDevice
import com.ralrovio.adcentral.device.tester.models.ios.DevicePairingInfo
import com.ralrovio.adcentral.device.tester.models.ios.DeviceSetupStatusInfo
import com.ralrovio.adcentral.device.tester.models.ios.IosConnectedDevice
import com.ralrovio.adcentral.device.tester.models.ios.IosDeviceActivationResult
import com.ralrovio.adcentral.device.tester.models.ios.IosDevicePropertyInfoRaw
import com.ralrovio.adcentral.device.tester.models.ios.IosDeviceTesterRequest
import com.ralrovio.adcentral.device.tester.models.ios.MacOSCameraPermissionStatus
import com.ralrovio.adcentral.device.tester.models.ios.MacOSRequestCameraPermission
import com.ralrovio.adcentral.device.tester.models.ios.ProcessMessage
import com.ralrovio.adcentral.device.tester.models.ios.SyslogEvent
import com.ralrovio.adcentral.platform.OS
import com.ralrovio.adcentral.platform.Platform
import com.ralrovio.adcentral.util.resources.CommandRunner

import java.io.File

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * A single process-wide instance, so the paths stored by the latest initialize call are the ones
 * every caller's commands use.
 */
object IosDeviceTester {

    /**
     * Holds the key pair given to configureMobileAppAuthentication; mobileAppRequest asks it for a
     * signed envelope and gets null until it has been configured.
     */
    private val mobileAppRequestSigner = IosMobileAppRequestSigner()
    @Volatile private var executablePath: String?=null
    /**
     * Internal and appended as the last argument of the agent session commands built in syslog and
     * syslogLite; its name always ends in .exe, whatever the OS.
     */
    @Volatile internal var executableSyslogLitePath: String?=null
    @Volatile private var executableActivatorPath: String?=null
    @Volatile private var executableBridgePath: String?=null

    /**
     * Read from the system property once, when the object is first used, and used only to locate
     * the bundled agent package.
     */
    private val resourceDir = File(System.getProperty("compose.application.resources.dir"))
    private val agentPath: String = "${resourceDir}/assets/agent.ipa"
    /**
     * The agent package path is sent as Base64 of its UTF-8 bytes inside the InstallAgent request,
     * so the path's own spaces or quotes never appear in the command text; Base64 output has
     * neither.
     */
    private val agentPathEncoded = Base64.encode(agentPath.encodeToByteArray()).decodeToString()

    /**
     * Lenient only about extra fields: helper output may carry keys the models lack, but a
     * malformed line or a missing required field still throws out of whichever method is decoding
     * it.
     */
    internal val json: Json = Json { ignoreUnknownKeys = true }
    /**
     * Read once; every Windows check below, quote tripling and the .exe or .dylib choice, uses
     * this value.
     */
    private val os: OS = Platform.os


    //General cases
    val connectedDevices: StateFlow<List<IosConnectedDevice>>
        get() = IosDeviceTesterInternal.connectedDevices

    /**
     * Each path is the trimmed directory with spaces escaped, plus a file name. For example,
     * "C:/My Tools/" and "tester.exe" give "C:/My\ Tools/tester.exe". The directory must therefore
     * already end with a separator, because the name is appended directly. Helper and bridge names
     * end in .exe on Windows and .dylib elsewhere.
     */
    suspend fun initialize(executablePath: String,executableName : String,command: String? = null) {
        this.executablePath = executablePath.trim().replace(" ", "\\ ") +executableName
        this.executableSyslogLitePath = executablePath.trim().replace(" ", "\\ ") + "ios-device-tester-logger-lite.exe"
        this.executableActivatorPath = executablePath.trim().replace(" ", "\\ ") + if(os==OS.WINDOWS) "ios-device-helper.exe" else "ios-device-helper.dylib"
        this.executableBridgePath = executablePath.trim().replace(" ", "\\ ") + if(os==OS.WINDOWS) "ios-bridge.exe" else "ios-bridge.dylib"
        // When a command is given, it is run once with each of three paths as its argument: main,
        // helper and bridge, in that order. The logger-lite path is not passed to it. Each collect
        // suspends until that run's output ends before the next begins.
        if( !command.isNullOrEmpty()){
            CommandRunner.run(command + " " +  this.executablePath).collect()
            CommandRunner.run(command + " " +  executableActivatorPath).collect()
            CommandRunner.run(command + " " +  executableBridgePath).collect()
        }
    }

    /**
     * Must be called before any of the mobile-app requests; until then every one of them returns
     * null without running the bridge.
     */
    fun configureMobileAppAuthentication(privateKeyBase64: String, publicKeyBase64: String) {
        mobileAppRequestSigner.configure(privateKeyBase64, publicKeyBase64)
    }

    /**
     * This is the shape most queries below share. The request goes through createCommand, the
     * run's filtered responses are decoded one by one, and firstOrNull stops collecting after the
     * first decoded value. The result is null when the process yields no response. A response that
     * cannot be decoded throws rather than returning null.
     */
    suspend fun cameraPermissionStatus(): Int? {
        val process  = createCommand( IosDeviceTesterRequest.CameraPermissionStatus(parentProcessId = IosDeviceTesterInternal.currentProcessId))
            .let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<MacOSCameraPermissionStatus>(it) }.firstOrNull()
        // A null here means no response came back, not a particular permission state.
        return process?.status
    }

    /**
     * The boolean comes from the decoded MacOSRequestCameraPermission; null again means the
     * process returned nothing.
     */
    suspend fun requestCameraPermission(): Boolean?{
        val process  = createCommand( IosDeviceTesterRequest.RequestCameraPermission(parentProcessId = IosDeviceTesterInternal.currentProcessId))
            .let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<MacOSRequestCameraPermission>(it) }.firstOrNull()
        return process?.granted
    }

    /**
     * Null and an empty list differ here: null means no response line at all, while an empty list
     * means the process answered with no cameras.
     */
    suspend fun findCameras(): List<CameraDevice>?{
        val request = IosDeviceTesterRequest.Cameras(parentProcessId = IosDeviceTesterInternal.currentProcessId)
        val process  = createCommand(request)
            .let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<List<CameraDevice>>(it) }
            .firstOrNull()
        return process
    }

    /**
     * No response is decoded: the whole output is collected and discarded, so this suspends until
     * the command's output flow completes.
     */
    suspend fun startCamera(cameraId: String,output:String) {
        val request = IosDeviceTesterRequest.StartCamera(parentProcessId = IosDeviceTesterInternal.currentProcessId, cameraId = cameraId, output = output)
        val command = createCommand(request)
        CommandRunner.run( command).collect()
    }


    /**
     * Not suspending, and not cut off after one value. Every filtered response line is decoded
     * into a full device list, so the flow emits a fresh snapshot per response for as long as the
     * caller collects.
     */
    fun watchDeviceList(): Flow<List<IosConnectedDevice>> {
        val request = IosDeviceTesterRequest.WatchDevices(parentProcessId = IosDeviceTesterInternal.currentProcessId)
        val command = createCommand( request)
        val responses = CommandRunner.run( command)
            .let { ProcessMessage.filterResponses(it) }
        return responses.map { json.decodeFromString<List<IosConnectedDevice>>(it) }
    }

    /**
     * One-shot counterpart of watchDeviceList: only the first decoded list is returned and
     * collection stops there.
     */
    suspend fun deviceList(): List<IosConnectedDevice>? {
        val request = IosDeviceTesterRequest.ListDevices(parentProcessId = IosDeviceTesterInternal.currentProcessId)
        val command = createCommand( request)
        val process  = CommandRunner.run( command)
            .let { ProcessMessage.filterResponses(it) }
            .map { json.decodeFromString<List<IosConnectedDevice>>(it) }
            .firstOrNull()
        return process
    }

    /**
     * The blank check runs before any process is started and throws IllegalArgumentException, for
     * example for "" or "   ". Every method below that takes a udid repeats it.
     */
    suspend fun deviceType(udid: String): DeviceType? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        val command  = createCommand(
            IosDeviceTesterRequest.DeviceTypeInfo(parentProcessId = IosDeviceTesterInternal.currentProcessId,deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<DeviceType>(it) }
            .firstOrNull()
        return command

    }

    /**
     * testsRunAsync travels inside the serialized request; only the first decoded DeviceTest.IOS
     * is returned.
     */
    suspend fun deviceTest(udid: String,testsRunAsync: Boolean): DeviceTest.IOS? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val command  = createCommand(
            IosDeviceTesterRequest.RunTest(parentProcessId = IosDeviceTesterInternal.currentProcessId,deviceUdid = udid, testsRunAsync = testsRunAsync)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<DeviceTest.IOS>(it) }
            .firstOrNull()
        return command
    }

    /**
     * Because this is a plain function rather than a flow builder, the blank-udid check throws at
     * call time, before anything collects. Every filtered response is decoded, so several skeleton
     * updates can arrive.
     */
    fun deviceTestSkeleton(udid: String): Flow<DeviceTestSkeleton> {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        val command  = createCommand(
            IosDeviceTesterRequest.RunTestSkeleton(parentProcessId = IosDeviceTesterInternal.currentProcessId,deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }.map { json.decodeFromString<DeviceTestSkeleton>(it) }
        return command
    }

    /**
     * Runs one agent session and turns each output line into a SyslogEvent through
     * eventMessageToEvent. onReady fires once, on the first AddStatusEvent. Before that point an
     * Error or Fail ends the flow with DataBearError; after it, both are forwarded like any other
     * event. The flow stays open until the process output ends with a failure, the channel is
     * closed, or the collector cancels.
     */
    suspend fun syslog(
        udid: String,
        testId: String,
        heartbeatMessage: String = testId,
        onReady: suspend () -> Unit = {},
        shouldLockOnCompletion: () -> Boolean = { true },
    ): Flow<SyslogEvent> = callbackFlow {
        // Per-collection state: test ids whose LockEvent was seen, used to mark later heartbeats,
        // and the two flags that track whether onReady has run.
        val lockedNotSend = mutableSetOf<String>()
        var readyCalled = false
        var notStarted = true


        val request = IosDeviceTesterRequest.RunAgent(parentProcessId = IosDeviceTesterInternal.currentProcessId ,deviceUdid = udid, testId = testId, heartbeatMessage = heartbeatMessage)
        // Built like createCommand, but with no null check on executablePath. On Windows every
        // double quote of the serialized request is tripled, so {"a":1} becomes {"""a""":1}.
        val command = if(os==OS.WINDOWS)  ProcessMessage.toString(request).replace("\"", "\"\"\"") else ProcessMessage.toString(request)
        // The logger-lite path follows the request as an extra argument. This call passes false as
        // CommandRunner.run's second argument, unlike the single-shot queries.
        val syslogResponses  = command.let { CommandRunner.run("$executablePath $command $executableSyslogLitePath", false) }

        syslogResponses
            .onEach { line ->
                if(line.isEmpty()) return@onEach
                val transformEvent = eventMessageToEvent(line)
                // Lines with an unknown or missing tag come back as null and are skipped silently.
                if (transformEvent == null) return@onEach

                // eventMessageToEvent always sets lockedNotSent to false, so heartbeats are
                // patched here. After a LockEvent for test "t1", a later heartbeat for "t1"
                // carries lockedNotSent = true.
                val finalEvent =
                    if (transformEvent is SyslogEvent.SyslogHeartbeatEvent)
                        transformEvent.copy(lockedNotSent = lockedNotSend.contains(transformEvent.testId))
                    else
                        transformEvent

                // notStarted makes this one-time: later AddStatusEvents are forwarded but do not
                // call onReady again. onReady runs inside onEach, so the next line waits until it
                // returns.
                if (finalEvent is SyslogEvent.AddStatusEvent && notStarted ) {
                    notStarted = false
                    readyCalled = true
                    onReady.invoke()
                }
                // Only before readiness does an Error end the session. close with a cause makes
                // collectors see the DataBearError, and the event itself is not sent.
                if (!readyCalled && finalEvent is SyslogEvent.Error) {
                    close(DataBearError("Error running the agent in device: ${finalEvent.errorMessage}"))
                    return@onEach
                }

                if (!readyCalled && finalEvent is SyslogEvent.Fail) {
                    close(DataBearError("Error sending the app motion test through the agent: " + finalEvent.errorMessage))
                    return@onEach
                }
                // The LockEvent is still sent below; recording it only changes how later
                // heartbeats with the same test id are marked. The predicate is asked again on
                // each LockEvent.
                if (finalEvent is SyslogEvent.LockEvent) {
                    lockedNotSend += if (shouldLockOnCompletion.invoke()) finalEvent.testId else ""
                }
               // send suspends while the callbackFlow buffer is full, which pauses reading further
               // lines until the collector catches up.
               send( finalEvent)
            }.catch { throwable ->
                System.out.println(throwable.message)
                // Any exception upstream, including a JSON decode failure on a single line, is
                // printed and ends the whole session with that exception as the close cause.
                close(throwable)
            }.launchIn(this)
        // Keeps the producer alive until close is called above or the collector cancels; without
        // it the builder would return at once and end the flow.
        awaitClose()
    }

    /**
     * Same session, readiness and lock rules as syslog, but lines are parsed inline. pause-test
     * and unpause-test are sent directly from inside the parser and skip the readiness, error and
     * lock handling that follows.
     */
    suspend fun syslogLite(
        udid: String,
        testId: String,
        heartbeatMessage: String = testId,
        onReady: suspend () -> Unit = {},
        shouldLockOnCompletion: () -> Boolean = { true },
    ): Flow<SyslogEvent> = callbackFlow {
        val lockedNotSend = mutableSetOf<String>()
        var readyCalled = false
        var notStarted = true
        // Only one of these two is set at a time. Each pause or unpause either records itself or,
        // when the opposite kind is already recorded, clears that record instead. The two are
        // consulted only by each other.
        var pausedEvent: SyslogEvent.SyslogPauseEvent? = null
        var unpausedEvent: SyslogEvent.SyslogUnpausedEvent? = null

        val request = IosDeviceTesterRequest.RunAgent(parentProcessId = IosDeviceTesterInternal.currentProcessId ,deviceUdid = udid, testId = testId, heartbeatMessage = heartbeatMessage)
        val command = if(os==OS.WINDOWS)  ProcessMessage.toString(request).replace("\"", "\"\"\"") else ProcessMessage.toString(request)
        CommandRunner.run( "$executablePath $command $executableSyslogLitePath", false)
            .onEach { line ->
                if(line.isEmpty()) return@onEach
                // Each line must be a flat JSON object of string values; a nested object or array
                // fails decoding and ends the session through catch.
                val mapper = json.decodeFromString<Map<String, String>>(line)
                // The tag is trimmed but matched case-sensitively, so "LastStartTest" must arrive
                // in exactly that casing; missing fields default to "".
                val transformEvent = when(mapper["tag"]?.trim()){
                    "ready" -> { SyslogEvent.SyslogReadyEvent(message = mapper["message"] ?: "") }
                    "setup" -> { SyslogEvent.CalibrateGestureEvent }
                    "heartbeat" -> { SyslogEvent.SyslogHeartbeatEvent(testId=mapper["test-id"] ?: "",message = mapper["message"] ?: "",lockedNotSent = lockedNotSend.contains(mapper["test-id"] ?: "")) }
                    "delete" -> { SyslogEvent.DeleteTestEvent(testId=mapper["test-id"] ?: "", message = mapper["message"] ?: "") }
                    "add-status" -> { SyslogEvent.AddStatusEvent(testId=mapper["test-id"] ?: "", status = mapper["status"] ?: "") }
                    "test-in-progress" -> { SyslogEvent.ResumeAccelerometerEvent(testId=mapper["test-id"] ?: "", message = mapper["message"] ?: "") }
                    "test-completed" -> {SyslogEvent.CompletedTestEvent(testId=mapper["test-id"] ?: "", message = mapper["message"] ?: "")}
                    "agent-recovery" -> { SyslogEvent.RecoveryEvent(testId=mapper["test-id"] ?: "", message = mapper["message"] ?: "") }
                    "lock" -> SyslogEvent.LockEvent(testId=mapper["test-id"] ?: "", message = mapper["message"] ?: "")
                    "pause-accelerometer" -> { SyslogEvent.PauseAccelerometerEvent(testId=mapper["test-id"] ?: "", message = mapper["message"] ?: "") }
                    "error" -> { SyslogEvent.Error(testId=mapper["test-id"] ?: "", errorMessage = mapper["message"] ?: "")  }
                    "fail" -> { SyslogEvent.Fail(testId=mapper["test-id"] ?: "", errorMessage = mapper["message"] ?: "")  }
                    "LastStartTest" -> { SyslogEvent.SyslogLastStartTest(testId=mapper["test-id"] ?: "")  }
                    "pause-test" -> {
                        val event = SyslogEvent.SyslogPauseEvent(testId=  mapper["test-id"] ?: "", message = mapper["message"] ?: "")
                        // For example, pause then unpause: pause records pausedEvent, and unpause
                        // finds it set and clears it. Unpause then pause: unpause records
                        // unpausedEvent, and pause clears it.
                        if(unpausedEvent==null) pausedEvent = event else unpausedEvent = null
                        // onEach handles lines one at a time, so this one-second delay holds back
                        // every later line, not only this event.
                        delay(1000)
                        send(event)
                        // Returning null after sending skips the common handling below, so the
                        // pause event is not sent twice.
                        null
                    }
                    "unpause-test" -> {
                        // Sent immediately with no delay, so an unpause that follows a pause can
                        // arrive less than a second after the pause was emitted.
                        val event = SyslogEvent.SyslogUnpausedEvent(testId= mapper["test-id"] ?: "", message = mapper["message"] ?: "")
                        if(pausedEvent==null) unpausedEvent = event else pausedEvent = null
                        send(event)
                        null
                    }
                    else -> { null }
                } ?: return@onEach

                val finalEvent =
                    if (transformEvent is SyslogEvent.SyslogHeartbeatEvent)
                        // The heartbeat built above already carries this flag; recomputing it here
                        // gives the same value, because the set does not change between the two
                        // reads.
                        transformEvent.copy(lockedNotSent = lockedNotSend.contains(transformEvent.testId))
                    else
                        transformEvent

                if (finalEvent is SyslogEvent.AddStatusEvent && notStarted ) {
                    notStarted = false
                    readyCalled = true
                    onReady.invoke()
                }
                if (!readyCalled && finalEvent is SyslogEvent.Error) {
                    close(DataBearError("Error running the agent in device: ${finalEvent.errorMessage}"))
                    return@onEach
                }

                if (!readyCalled && finalEvent is SyslogEvent.Fail) {
                    close(DataBearError("Error sending the app motion test through the agent: " + finalEvent.errorMessage))
                    return@onEach
                }

                if (finalEvent is SyslogEvent.LockEvent) {
                    lockedNotSend += if (shouldLockOnCompletion.invoke()) finalEvent.testId else ""
                }
                send( finalEvent)
            }.catch { throwable ->
                System.out.println(throwable.message)
                close(throwable)
            }.launchIn(this)
        awaitClose()

    }

    /**
     * Returns the whole decoded battery model rather than a single field; null when no response
     * arrives.
     */
    suspend fun updateBatteryInfo(udid: String): DeviceBatteryStatusInfo.IOS? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val command  = createCommand(
            IosDeviceTesterRequest.UpdateBatteryInfo(parentProcessId = IosDeviceTesterInternal.currentProcessId,deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<DeviceBatteryStatusInfo.IOS>(it) }
            .firstOrNull()
        return command
    }


    suspend fun updateAccountLocksInfo(udid: String): DeviceAccountLocksInfo.IOS? {

        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val command  = createCommand(
            IosDeviceTesterRequest.UpdateAccountLocksInfo(parentProcessId = IosDeviceTesterInternal.currentProcessId, deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<DeviceAccountLocksInfo.IOS>(it) }
            .firstOrNull()
        return command
    }

    suspend fun updateDeviceStatusInfo(udid: String): DeviceStatusInfo.IOS? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val command  = createCommand(
            IosDeviceTesterRequest.UpdateDeviceStatusInfo(parentProcessId = IosDeviceTesterInternal.currentProcessId, deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<DeviceStatusInfo.IOS>(it) }
            .firstOrNull()
        return command
    }

    suspend fun updateDeviceSetupStatusInfo(udid: String): DeviceSetupStatusInfo? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val command  = createCommand(
            IosDeviceTesterRequest.UpdateDeviceSetupStatusInfo(parentProcessId = IosDeviceTesterInternal.currentProcessId, deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<DeviceSetupStatusInfo>(it) }
            .firstOrNull()
        return command
    }

    suspend fun updateInternalDiagnosticsInfo(udid: String): DeviceInternalDiagnosticsInfo.IOS? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        val command  = createCommand(
            IosDeviceTesterRequest.UpdateInternalDiagnosticsInfo(parentProcessId = IosDeviceTesterInternal.currentProcessId, deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<DeviceInternalDiagnosticsInfo.IOS>(it) }
            .firstOrNull()
        return command
    }

    /**
     * Like most device actions below, this returns only the lockdowndResult field of the decoded
     * IosDevicePropertyInfoRaw. It is null when nothing comes back or when the field itself is
     * null.
     */
    suspend fun eraseDevice(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val command  = createCommand(
            IosDeviceTesterRequest.EraseDevice(parentProcessId = IosDeviceTesterInternal.currentProcessId, deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()?.lockdowndResult
        return command

    }

    /**
     * Calls the helper directly with "-u" and the udid instead of a serialized request. The helper
     * path keeps its backslash-escaped spaces here, because the whole command is a single string.
     */
    suspend fun activateDevice(udid: String): IosDeviceActivationResult? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        val command = "${executableActivatorPath} -u ${udid}"

        val command2  = command
            .let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<IosDeviceActivationResult>(it) }.firstOrNull()
        return command2
    }

    /**
     * The agent path travels Base64-encoded inside the request; the result is the lockdowndResult
     * of the first response.
     */
    suspend fun installAgent(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val command  = createCommand(
            IosDeviceTesterRequest.InstallAgent(parentProcessId = IosDeviceTesterInternal.currentProcessId, deviceUdid = udid, agentPath = agentPathEncoded)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()?.lockdowndResult
        return command

    }

    suspend fun uninstallAgent(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val command  = createCommand(
            IosDeviceTesterRequest.UninstallAgent(parentProcessId = IosDeviceTesterInternal.currentProcessId, deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()?.lockdowndResult
        return command

    }

    /**
     * Only a result of exactly 1 counts as installed. A missing response, a null field, 0 or any
     * other value all give false.
     */
    suspend fun agentInstalled(udid: String): Boolean {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        val command  = createCommand(
            IosDeviceTesterRequest.AgentInstalled(parentProcessId = IosDeviceTesterInternal.currentProcessId, deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()?.lockdowndResult
        return command == 1
    }


    /**
     * Returns only the version string of the decoded BundleInfo; null if there is no response or
     * no version.
     */
    suspend fun agentVersion(udid: String): String? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val command  = createCommand(
            IosDeviceTesterRequest.AgentVersion(IosDeviceTesterInternal.currentProcessId,deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<BundleInfo>(it) }
            .firstOrNull()?.version
        return command
    }


    // Agent - App sending status
    suspend fun handshakeMobileApp(udid:String,testId:String): Int?  = mobileAppRequest(udid,testId,AgentRequestType.HANDSHAKE_APP)
    /**
     * Each wrapper differs only in the AgentRequestType it sends through mobileAppRequest, so all
     * share its signing requirement and its null result when unconfigured.
     */
    suspend fun findDeviceMobileApp(udid:String,testId:String): Int?  = mobileAppRequest(udid,testId,AgentRequestType.FIND_DEVICE)
    suspend fun unlockMobileApp(udid:String,testId:String): Int?  = mobileAppRequest(udid,testId,AgentRequestType.UNLOCK_APP)
    suspend fun lockMobileApp(udid:String,testId:String): Int?  = mobileAppRequest(udid,testId,AgentRequestType.LOCK_APP)
    suspend fun testStatusMobileApp(udid:String,testId:String): Int?  = mobileAppRequest(udid,testId,AgentRequestType.TEST_STATUS)
    suspend fun deleteTestMobileApp(udid:String,testId:String): Int?  = mobileAppRequest(udid,testId,AgentRequestType.DELETE_TEST)
    suspend fun heartBeatMobileApp(udid:String,testId:String): Int?  = mobileAppRequest(udid,testId,AgentRequestType.HEARTBEAT)

    /**
     * Calls the bridge directly with the udid and a name built from the enum constant. A constant
     * named X becomes "com.advanced.test.X", passed as the last argument.
     */
    suspend fun advancedDiagnostic(udid: String,advancedTest: AdvancedTest ): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        val advanced = "com.advanced.test.${advancedTest.name}"
        val command = "$executableBridgePath $udid $advanced"
        return command
            .let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }.firstOrNull()?.lockdowndResult
    }

    /**
     * The helper path is un-escaped back to plain spaces for the argument-list form. For example,
     * "C:/My\ Tools/ios-device-helper.exe" becomes "C:/My Tools/ios-device-helper.exe".
     */
    suspend fun activateDeviceWithCredentials(udid: String,id: String,password: String): IosDeviceActivationResult? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        // An argument list, so the id and password reach the helper as typed, spaces and all.
        val command = listOf("$executableActivatorPath".replace("\\ ", " "), "-u", udid, "-i", id, "-p", password)

        // Decoded the same way as activateDevice; null when the helper gives no response.
        val command2  = command
            .let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<IosDeviceActivationResult>(it) }.firstOrNull()
        return command2
    }

    /**
     * Here the process id is passed positionally rather than by name. Otherwise restart, shutdown
     * and the actions below follow the lockdowndResult pattern described at eraseDevice.
     */
    suspend fun restartDevice(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        val command  = createCommand(
            IosDeviceTesterRequest.RestartDevice(IosDeviceTesterInternal.currentProcessId,deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()?.lockdowndResult
        return command
    }

    suspend fun shutdownDevice(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val command  = createCommand(
            IosDeviceTesterRequest.ShutdownDevice(IosDeviceTesterInternal.currentProcessId,deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()?.lockdowndResult
        return command

    }

    suspend fun deactivateDevice(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val command  = createCommand(
            IosDeviceTesterRequest.DeactivateDevice(parentProcessId = IosDeviceTesterInternal.currentProcessId, deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()?.lockdowndResult
        return command
    }

    suspend fun enterRecovery(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val command  = createCommand(
            IosDeviceTesterRequest.EnterRecovery(parentProcessId = IosDeviceTesterInternal.currentProcessId, deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()?.lockdowndResult
        return command

    }

    suspend fun unpairDevice(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val command  = createCommand(
            IosDeviceTesterRequest.UnpairDevice(parentProcessId = IosDeviceTesterInternal.currentProcessId, deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()?.lockdowndResult
        return command
    }

    suspend fun pairDevice(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val command  = createCommand(
            IosDeviceTesterRequest.PairDevice(parentProcessId = IosDeviceTesterInternal.currentProcessId, deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()?.lockdowndResult
        return command
    }


    suspend fun validatePairDevice(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val command  = createCommand(
            IosDeviceTesterRequest.ValidatePairDevice(parentProcessId = IosDeviceTesterInternal.currentProcessId, deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()?.lockdowndResult
        return command
    }

    /**
     * Unlike the other queries, first() throws NoSuchElementException when no response arrives.
     * The first filtered line is returned raw, without JSON decoding.
     */
    suspend fun saveScreenshot(udid: String,screenshotFilePath: String,screenshotFileName: String): String {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        val command  = createCommand(
            IosDeviceTesterRequest.SaveScreenshot(parentProcessId = IosDeviceTesterInternal.currentProcessId, deviceUdid = udid,screenshotFilePath=screenshotFilePath,screenshotFileName=screenshotFileName)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .first()
        return command
    }

    suspend fun enableVisualAlerts(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        val command = createCommand(
            IosDeviceTesterRequest.EnableVisualAlerts(parentProcessId = IosDeviceTesterInternal.currentProcessId, deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()?.lockdowndResult
        return command
    }

    suspend fun disableVisualAlerts(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        val command = createCommand(
            IosDeviceTesterRequest.DisableVisualAlerts(parentProcessId = IosDeviceTesterInternal.currentProcessId, deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()?.lockdowndResult
        return command

    }

    suspend fun enableVibration(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        val command = createCommand(
            IosDeviceTesterRequest.EnableVibration(parentProcessId = IosDeviceTesterInternal.currentProcessId, deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()?.lockdowndResult
        return command

    }

    suspend fun disableVibration(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        val command = createCommand(
            IosDeviceTesterRequest.DisableVibration(parentProcessId = IosDeviceTesterInternal.currentProcessId, deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()?.lockdowndResult
        return command
    }

    suspend fun enableAssistiveTouch(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        val command = createCommand(
            IosDeviceTesterRequest.EnableAssistiveTouch(parentProcessId = IosDeviceTesterInternal.currentProcessId, deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()?.lockdowndResult
        return command
    }

    suspend fun disableAssistiveTouch(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        val command = createCommand(
            IosDeviceTesterRequest.DisableAssistiveTouch(parentProcessId = IosDeviceTesterInternal.currentProcessId, deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()?.lockdowndResult
        return command
    }

    suspend fun enableInvertDisplay(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        val command = createCommand(
            IosDeviceTesterRequest.EnableInvertDisplay(parentProcessId = IosDeviceTesterInternal.currentProcessId, deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()?.lockdowndResult
        return command

    }

    suspend fun disableInvertDisplay(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        val command = createCommand(
            IosDeviceTesterRequest.DisableInvertDisplay(parentProcessId = IosDeviceTesterInternal.currentProcessId, deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()?.lockdowndResult
        return command

    }

    suspend fun enableWifiConnections(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        val command  = createCommand(
            IosDeviceTesterRequest.EnableWifiConnections(parentProcessId = IosDeviceTesterInternal.currentProcessId, deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()?.lockdowndResult

        return command
    }

    suspend fun disableWifiConnections(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val command  = createCommand(
            IosDeviceTesterRequest.DisableWifiConnections(parentProcessId = IosDeviceTesterInternal.currentProcessId, deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()?.lockdowndResult

        return command
    }

    suspend fun enableVoiceOver(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        val command  = createCommand(
            IosDeviceTesterRequest.EnableVoiceOver(parentProcessId = IosDeviceTesterInternal.currentProcessId, deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()?.lockdowndResult

        return command

    }

    suspend fun disableVoiceOver(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        val command  = createCommand(
            IosDeviceTesterRequest.DisableVoiceOver(parentProcessId = IosDeviceTesterInternal.currentProcessId, deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()?.lockdowndResult

        return command

    }

    suspend fun setSpanishLanguage(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        val command = createCommand(
            IosDeviceTesterRequest.SetSpanishLanguage(parentProcessId = IosDeviceTesterInternal.currentProcessId, deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()?.lockdowndResult
        return command
    }

    suspend fun setEnglishLanguage(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        val command  = createCommand(
            IosDeviceTesterRequest.SetEnglishLanguage(parentProcessId = IosDeviceTesterInternal.currentProcessId, deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()?.lockdowndResult
        return command

    }

    suspend fun wirelessChargeStatus(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        val command  = createCommand(
            IosDeviceTesterRequest.WirelessChargeStatus(parentProcessId = IosDeviceTesterInternal.currentProcessId, deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()?.lockdowndResult
        return command

    }

    /**
     * The Wi-Fi name and password go inside the serialized request, so on Windows any double
     * quotes they contain are tripled together with the JSON's own quotes.
     */
    suspend fun skipSetup(
        udid: String,
        skipWifi: Boolean,
        wifiSsid: String,
        wifiPassword: String,
        removeWifi: Boolean
    ): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")


        val command  = createCommand(
            IosDeviceTesterRequest.SkipSetup(parentProcessId = IosDeviceTesterInternal.currentProcessId,
                deviceUdid = udid,
                skipWifi = skipWifi,
                wifiPassword = wifiPassword,
                wifiSsid = wifiSsid,
                removeWifi = removeWifi)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()?.lockdowndResult
        return command

    }

    suspend fun removeProfile(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val command  = createCommand(
            IosDeviceTesterRequest.RemoveProfile(parentProcessId = IosDeviceTesterInternal.currentProcessId, deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()?.lockdowndResult
        return command

    }

    /**
     * Returns the whole decoded DevicePairingInfo, not a lockdowndResult code.
     */
    suspend fun pairingInfo(udid: String): DevicePairingInfo? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")


        val command  = createCommand(
            IosDeviceTesterRequest.PairingInfo(parentProcessId = IosDeviceTesterInternal.currentProcessId, deviceUdid = udid)
        ).let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<DevicePairingInfo>(it) }
            .firstOrNull()
        return command

    }
    //Helpers
    private suspend fun mobileAppRequest(udid: String,testId:String, type: AgentRequestType): Int? {
        // The udid check comes first, so a blank udid throws even when signing is not configured.
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        val info =  AgentRequest(testId,type)

        // A null envelope from the signer ends the request here: a message is printed, null is
        // returned and the bridge is never started.
        val request =mobileAppRequestSigner.signedEnvelope(info, json) ?: run {
            println("iOS mobile app request rejected: controller authentication is not configured")
            return null
        }
        // The default Json instance handles encoding; ignoreUnknownKeys in the shared one affects
        // only decoding.
        val jsonInfo =Json.encodeToString<AuthenticatedAgentRequest>(request)
        // The serialized envelope is wrapped between fixed opening and closing markers before
        // encoding. The whole framed text is then Base64-encoded so it reaches the bridge as a
        // single argument with no quotes or spaces.
        val finalInfo =  "-=[{||${jsonInfo}||}]=-"
        val finalInfoEncoded  = Base64.encode(finalInfo.encodeToByteArray()).decodeToString()

        // The bridge takes the udid and the encoded payload positionally; the result is the
        // lockdowndResult of its first response.
        val command  = "$executableBridgePath $udid $finalInfoEncoded"
        val command2  = command
            .let { ProcessMessage.filterResponses(CommandRunner.run( it)) }
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()?.lockdowndResult
        return command2
    }


    // One line of the agent session log: a JSON object whose "tag" names the event, as syslogLite reads it.
    private fun eventMessageToEvent(line: String): SyslogEvent? {
        // Shared by syslog. Every line must be a flat JSON object of strings, and missing test-id
        // or message fields default to "".
        val mapper = json.decodeFromString<Map<String, String>>(line)
        val testId = mapper["test-id"] ?: ""
        val message = mapper["message"] ?: ""
        // Heartbeats are built with lockedNotSent = false here; syslog sets the real value
        // afterwards. Pause and unpause map to plain events, without syslogLite's delay or
        // pairing.
        return when (mapper["tag"]?.trim()) {
            "ready" -> SyslogEvent.SyslogReadyEvent(message = message)
            "setup" -> SyslogEvent.CalibrateGestureEvent
            "heartbeat" -> SyslogEvent.SyslogHeartbeatEvent(testId = testId, message = message, lockedNotSent = false)
            "delete" -> SyslogEvent.DeleteTestEvent(testId = testId, message = message)
            "add-status" -> SyslogEvent.AddStatusEvent(testId = testId, status = mapper["status"] ?: "")
            "test-in-progress" -> SyslogEvent.ResumeAccelerometerEvent(testId = testId, message = message)
            "test-completed" -> SyslogEvent.CompletedTestEvent(testId = testId, message = message)
            "agent-recovery" -> SyslogEvent.RecoveryEvent(testId = testId, message = message)
            "lock" -> SyslogEvent.LockEvent(testId = testId, message = message)
            "pause-accelerometer" -> SyslogEvent.PauseAccelerometerEvent(testId = testId, message = message)
            "error" -> SyslogEvent.Error(testId = testId, errorMessage = message)
            "fail" -> SyslogEvent.Fail(testId = testId, errorMessage = message)
            "LastStartTest" -> SyslogEvent.SyslogLastStartTest(testId = testId)
            "pause-test" -> SyslogEvent.SyslogPauseEvent(testId = testId, message = message)
            "unpause-test" -> SyslogEvent.SyslogUnpausedEvent(testId = testId, message = message)
            else -> null
        }
    }

    /**
     * Throws IllegalStateException if initialize has not stored executablePath. The result is the
     * executable path, a space, then the serialized request, with quotes tripled on Windows as
     * described in syslog.
     */
    internal fun createCommand(type: IosDeviceTesterRequest): String{
        val executable = executablePath?:throw IllegalStateException("IosDeviceTester hasn't been initialized yet.")
        val message = if(os==OS.WINDOWS)  ProcessMessage.toString(type).replace("\"", "\"\"\"") else ProcessMessage.toString(type)
        return "$executable $message"
    }

    /**
     * Returns true when the line contains at least one key, or no keys were given, and also
     * satisfies the value rule. Both comparisons ignore case.
     */
    internal fun matchInLine(
        line: String,
        keys: List<String> = listOf(),
        values: List<String> = listOf(),
        matchAllValues: Boolean = false
    ): Boolean {
        // For example, the line "Battery level 80" with keys ["battery"] matches the key rule; an
        // empty key list matches any line.
        val matchAnyKey = keys.isEmpty() || keys.any { line.contains(it.lowercase(), ignoreCase = true) }

        val matchValue = when {
            // With matchAllValues every value must appear, and an empty list passes because all
            // over nothing is true. For example, values ["80","90"] on "Battery level 80" fail
            // here but pass the any-rule below.
            matchAllValues -> values.all { line.contains(it.lowercase(), ignoreCase = true) }
            else -> values.isEmpty() || values.any { line.contains(it.lowercase(), ignoreCase = true) }
        }

        return matchAnyKey && matchValue
    }

    /**
     * Requires both "index:" and "state:" in that exact lowercase and takes the text between them.
     * Trace "index: 3 state: 1": the slice is "index: 3 ", splitting on ":" and taking the last
     * part gives " 3 ", and trimming gives 3. If "state:" comes before "index:", substring throws
     * StringIndexOutOfBoundsException.
     */
    internal fun getIndexFromLine(line: String): Int? = line
        .takeIf { it.indexOf("index:") >= 0 && it.indexOf("state:") >= 0 }
        ?.let { it.substring(it.indexOf("index:"), it.indexOf("state:")) }.run {
            // A non-numeric value, or one outside the Int range, gives null through toIntOrNull.
            this?.split(":")?.reversed()?.elementAtOrNull(0)?.trim()?.toIntOrNull()
        }

    /**
     * Case-insensitive and accepts a minus sign. "State: -2" gives -2, "state:1" gives 1, and a
     * line with no digits after the colon gives null.
     */
    internal fun getValueFromLine(line: String): Int? {
        return Regex("State:\\s*(-?\\d+)", RegexOption.IGNORE_CASE)
            .find(line)?.groupValues?.get(1)?.toIntOrNull()
    }

    /**
     * Case-insensitive. "deviceLockState=UNLOCKED" does not contain "deviceLockState=LOCKED",
     * because the "U" follows the "=", so the two checks never both match.
     */
    internal fun getDeviceLockValueFromLine(line: String): Int? {
        return when {
            line.contains("deviceLockState=LOCKED", true) -> 1
            line.contains("deviceLockState=UNLOCKED", true) -> 0
            else -> null
        }
    }

    /**
     * Plain substring checks with no space allowed after the colon. "value:10" contains "value:1"
     * and so yields 1, while "value: 1" yields null.
     */
    internal fun getDisplayValueFromLine(line: String): Int? {
        return when {
            line.contains("value:1", true) -> 1
            line.contains("value:0", true) -> 0
            else -> null
        }
    }

    /**
     * Indexes 0 through 6 become a ButtonEvent carrying that index and the value; any other index,
     * such as 7 or -1, gives null.
     */
    internal fun getButtonsEventFromIndex(index: Int, value: Int): SyslogEvent? {
        return when (index) {
            0 -> SyslogEvent.ButtonEvent(0, value)
            1 -> SyslogEvent.ButtonEvent(1, value)
            2 -> SyslogEvent.ButtonEvent(2, value)
            3 -> SyslogEvent.ButtonEvent(3, value)
            4 -> SyslogEvent.ButtonEvent(4, value)
            5 -> SyslogEvent.ButtonEvent(5, value)
            6 -> SyslogEvent.ButtonEvent(6, value)
            else -> null
        }
    }

    /**
     * Takes the text after the last "=" and strips quotes and semicolons, without trimming. For
     * example, Name = "Dock"; gives " Dock" with its leading space. split always returns at least
     * one element, so a line with no "=" yields the whole line.
     */
    internal fun getAccessoryNameFromLine(line: String): String? {
        return line.split("=").reversed().getOrNull(0)?.replace("\"", "")?.replace(";","")
    }

    /**
     * Takes the text after the last "=", trims it and removes semicolons, but keeps quotes. For
     * example, Type = USB; gives "USB".
     */
    internal fun getAccessoryConnectionTypeFromLine(line: String): String? {
        return line.split("=").reversed().getOrNull(0)?.trim()?.replace(";","")
    }


}
