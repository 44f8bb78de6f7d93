package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.android.AndroidConnectedDevice
import com.ralrovio.adcentral.device.tester.models.android.AndroidDeviceConnectionType
import com.ralrovio.adcentral.diagnostic.tray.RootDependencies
import com.ralrovio.adcentral.diagnostic.tray.StationResync
import com.ralrovio.adcentral.diagnostic.tray.UpdatePopupController
import com.ralrovio.adcentral.diagnostic.tray.environmentSettingsKey
import com.ralrovio.adcentral.diagnostic.tray.printing.LabelPrintingTest
import com.ralrovio.adcentral.diagnostic.tray.auth.AuthState
import com.ralrovio.adcentral.diagnostic.tray.resources.ApiClientPlatform
import com.ralrovio.adcentral.diagnostic.tray.resources.nullableEncryptedString
import com.ralrovio.adcentral.diagnostic.tray.resourcesDir
import com.ralrovio.adcentral.diagnostic.tray.selectedServer
import com.ralrovio.adcentral.diagnostic.tray.settings
import com.ralrovio.adcentral.diagnostic.tray.startDeviceProcessing
import com.ralrovio.adcentral.diagnostic.tray.stopDeviceProcessing
import com.ralrovio.adcentral.diagnostic.tray.subscribePusherEvents
import com.ralrovio.adcentral.server.config.ServerConfig
import com.ralrovio.adcentral.stub.server.StubServer
import com.ralrovio.adcentral.stub.server.StubState
import java.io.File
import java.net.HttpURLConnection
import java.net.URI
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.util.UUID
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test

// The simulated phones of src/test/resources/phones.json, served by the device-tester stand-in.
private const val ANDROID = "R58M41ABCDE"
private const val IPHONE = "00008030-001A2B3C4D5E802E"

/**
 * Device processing as the agent runs it: a linked agent subscribed to its station, the device
 * testers on the device-tester stand-in, commands and uploads through the company server's stand-in.
 */
class DeviceProcessingTest {
    companion object {
        private val stub = StubServer.start(0)
        private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        private lateinit var deps: RootDependencies

        @BeforeClass
        @JvmStatic
        fun startProcessing() = runBlocking {
            deps = linkedAgent(stub, appScope, stationId = 1)
            val st = deps.authManager.authStateFlow.value as AuthState.Authorized
            appScope.launch { deps.pusherRepository.subscriptionsReady.collectLatest(StationResync(this, deps)::invoke) }
            appScope.launch(start = CoroutineStart.UNDISPATCHED) { subscribePusherEvents(deps, st, UpdatePopupController(appScope)) }
            deps.pusherRepository.subscribeWorkspace(st.workspaceId, st.stationId, st.userId, st.sessionId)
            // The web app's StartDeviceProcessing, once the agent listens on its station.
            until { stub.command("""{"type":"StartDeviceProcessing"}""") > 0 }
            until { stub.testsOf(ANDROID).isNotEmpty() && stub.testsOf(IPHONE).isNotEmpty() }
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            stopDeviceProcessing(deps)
            appScope.cancel()
            stub.close()
        }
    }

    @Test
    fun androidPhoneIsUploadedAndAnnounced() {
        // The stand-in opened the gzip+AES body; the test carries 004's "type" discriminator.
        val upload = stub.testsOf(ANDROID).first().upload!!
        assertEquals("RunTestAndroidResponse", upload["type"]?.jsonPrimitive?.content)
        assertEquals(listOf("DEVICE_CONNECTED", "READING_INFORMATION"), stub.announced(ANDROID).take(2))
    }

    @Test
    fun iosPhoneIsUploadedAndAnnounced() {
        val upload = stub.testsOf(IPHONE).first().upload!!
        assertEquals("RunTestResponse", upload["type"]?.jsonPrimitive?.content)
        assertEquals(listOf("DEVICE_CONNECTED", "READING_INFORMATION"), stub.announced(IPHONE).take(2))
    }

    @Test
    fun batteryCommandReportsTheReading() = runBlocking {
        val test = stub.testsOf(ANDROID).first()
        stub.command("""{"type":"UpdateBattery","uuid":"$ANDROID","testId":${test.id}}""")
        until { test.reports["battery"] != null }
        assertEquals(87, test.reports.getValue("battery").jsonObject["level"]?.jsonPrimitive?.int)
    }

    @Test
    fun eraseCommandClaimsThenCompletesTheWipe() = runBlocking {
        // The iPhone's watcher serves its first test: only that test's wipe is claimed.
        val test = stub.testsOf(IPHONE).first()
        stub.command("""{"type":"EraseDevice","uuid":"$IPHONE","testId":${test.id}}""")
        until { test.wipeOperations.values.single().status == "SUCCESS" }
    }

    @Test
    fun androidEraseEndsWhenTheHelperResetsThePhone() = runBlocking {
        // The helper, installed first, logs its factory reset in the logcat the agent waits on.
        val test = stub.testsOf(ANDROID).first()
        stub.command("""{"type":"EraseDevice","uuid":"$ANDROID","testId":${test.id}}""")
        until { test.wipeOperations.values.single().status == "SUCCESS" }
    }

    @Test
    fun fastbootWipeRefusesAnotherPhoneOnTheRequestedUsbPath() {
        val other = AndroidConnectedDevice("R58M4OTHER1", AndroidDeviceConnectionType.FASTBOOT, null, null, "usb:1-1")
        assertTrue(resolveFastbootTarget(ANDROID, "usb:1-1", listOf(other)) is FastbootTargetResolution.Ambiguous)
    }

    @Test
    fun ejectFinalizesTheTestAndPrintsItsLabel() = runBlocking {
        var selectedPrinter by settings.nullableEncryptedString(environmentSettingsKey("printer-selected"))
        selectedPrinter = LabelPrintingTest.QUEUE
        stub.post("/stub/stations/1/settings",
            """{"workflowPermissions":[{"feature":"STATION_ACTIONS","field":"AUTOMATIC_LABEL_PRINTING","permission":true}]}""")
        val before = LabelPrintingTest.CUPS_PDF_OUT.listFiles().orEmpty().toSet()
        val test = stub.testsOf(ANDROID).first()
        stub.command("""{"type":"EjectDevice","uuid":"$ANDROID","testId":${test.id}}""")
        until { test.finalized }
        until { LabelPrintingTest.CUPS_PDF_OUT.listFiles().orEmpty().any { it !in before } }
    }

    @Test
    fun refreshDevicesCommandReadsTheConnectedPhoneAgain() = runBlocking {
        val before = stub.testsOf(ANDROID).size
        assertTrue(stub.command("""{"type":"RefreshDevices"}""") > 0)
        until { stub.testsOf(ANDROID).size > before }
    }
}

class DeviceUploadRefusedTest {
    @Test
    fun refusedUploadLeavesThePhoneListedWithoutATest() = runBlocking {
        StubServer.start(0).use { stub ->
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
            // Authorized for station 2 while the stand-in's session is station 1's: it refuses
            // the uploads (403).
            val deps = linkedAgent(stub, scope, stationId = 2)
            startDeviceProcessing(deps, resourcesDir)
            until { ANDROID in DeviceManager.androidDevices && ANDROID !in DeviceManager.processingIds }

            assertTrue(stub.state.tests.isEmpty())
            assertTrue(ANDROID in deps.deviceManager!!.connectedDeviceUuids())
            stopDeviceProcessing(deps)
            scope.cancel()
        }
    }
}

/** The agent linked to the stand-in's station 1 and authorized for [stationId]. */
private suspend fun linkedAgent(stub: StubServer, scope: CoroutineScope, stationId: Int): RootDependencies {
    System.setProperty("adcentral.server.url", stub.url)
    // The stand-in changes the phones in its data file: each run starts from the given ones.
    RootDependencies::class.java.getResourceAsStream("/phones.json")!!.use {
        Files.copy(it, Path.of(System.getenv("DEVICE_TESTER_DATA")), StandardCopyOption.REPLACE_EXISTING)
    }
    // The agent's resources folder holds the stand-in's launchers where the bundled helpers sit.
    val helpers = File(resourcesDir, "mac/x86_64")
    if (!helpers.exists()) {
        helpers.parentFile.mkdirs()
        Files.createSymbolicLink(helpers.toPath(), File(System.getProperty("device.tester.stub.dir"), "bin").canonicalFile.toPath())
    }
    // No link stored by an earlier run: the agent starts unlinked, then takes this session.
    ApiClientPlatform.getAuthSettings(ServerConfig.selectedServer.serverName).clear()
    val deps = RootDependencies(scope)
    // The start's own auth check ends first, so it can't overwrite the link set below.
    until { deps.authManager.authStateFlow.value == AuthState.Unauthorized }
    val session = StubState.Session(UUID.randomUUID().toString(), UUID.randomUUID().toString(), "test", "Linux", 1, 1, "user-1")
    stub.state.sessions[session.id] = session
    deps.authManager.setCustomToken(session.id, 1, stationId, "user-1", "US_CENTRAL1", session.deviceId)
    return deps
}

private suspend fun until(condition: () -> Boolean) = withTimeout(60_000) { while (!condition()) delay(100) }

private fun StubServer.testsOf(udid: String) =
    state.tests.values.filter { it.upload?.get("udid")?.jsonPrimitive?.content == udid }.sortedBy { it.id }

/** The infoStatus of each client-device-connected event the agent sent for [udid], oldest first. */
private fun StubServer.announced(udid: String) = pusher.clientEvents.filter { it.event == "client-device-connected" }
    .map { Json.parseToJsonElement(it.data).jsonObject }
    .filter { it["uuid"]?.jsonPrimitive?.content == udid }
    .map { it["infoStatus"]?.jsonPrimitive?.content }

/** Sends a station command through the stand-in's Pusher endpoint; answers to how many sockets. */
private fun StubServer.command(json: String): Int =
    post("/stub/stations/1/commands", json).getValue("delivered").jsonPrimitive.int

private fun StubServer.post(path: String, json: String): JsonObject {
    val connection = URI("$url$path").toURL().openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.setRequestProperty("Content-Type", "application/json")
    connection.outputStream.use { it.write(json.toByteArray()) }
    return Json.parseToJsonElement(connection.inputStream.readBytes().decodeToString()).jsonObject
}
