package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.auth.AuthState
import com.ralrovio.adcentral.diagnostic.tray.lifecycle.AgentShutdown
import com.ralrovio.adcentral.diagnostic.tray.resources.ApiClientPlatform
import com.ralrovio.adcentral.diagnostic.tray.resources.ApiHooks
import com.ralrovio.adcentral.logger.Logger
import com.ralrovio.adcentral.server.config.ServerConfig
import com.ralrovio.adcentral.stub.server.StubServer
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.HttpURLConnection
import java.net.URI
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Before
import org.junit.Test

/** The tray agent's login, heartbeat, menu and update gate, against the company server's stand-in. */
class TrayAgentTest {
    private val stub = StubServer.start(0)
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val authStore = ApiClientPlatform.getAuthSettings(ServerConfig.selectedServer.serverName)

    @Before
    fun setUp() {
        System.setProperty("adcentral.server.url", stub.url)
        authStore.clear()
        serverUpdateRequired = false
        ApiHooks.onUpdateRequired = null
    }

    @After
    fun tearDown() {
        appScope.cancel()
        stub.close()
        System.clearProperty("adcentral.server.url")
    }

    @Test
    fun browserLoginLinksTheStationAndStoresTheToken() = runBlocking {
        val deps = RootDependencies(appScope)
        awaitState(deps) { it == AuthState.Unauthorized }
        val (login, loginPage) = openLogin(deps)

        // The stand-in's sign-in sends the browser back to the agent's loopback callback, and the
        // agent's link passes its PKCE check.
        val (status, page) = browserGet(loginPage)

        assertEquals(200, status)
        assertTrue("workspace Stand-in workspace" in page)
        assertEquals(BrowserLoginState.Completed, login.state.value)
        val session = stub.state.sessions.values.single()
        assertEquals(AuthState.Authorized(session.id, "user-1", session.stationId, 1), deps.authManager.authStateFlow.value)
        val stored = deps.authManager.getStoredAuthForCurrentEnvironment()
        assertEquals(listOf(session.id, "US_CENTRAL1", session.deviceId), listOf(stored.sessionId, stored.regionId, stored.deviceId))
    }

    @Test
    fun loginCallbackWithAnotherStateIsRefused() = runBlocking {
        val deps = RootDependencies(appScope)
        val (login, loginPage) = openLogin(deps)
        val redirect = queryOf(loginPage).getValue("redirect_uri")

        val status = browserGet("$redirect?code=c1&state=another&region=US_CENTRAL1&userId=user-1&workspaceId=1&stationId=1").first

        assertEquals(400, status)
        assertTrue(stub.state.sessions.isEmpty())
        assertTrue(login.state.value !is BrowserLoginState.Completed)
        login.close()
    }

    @Test
    fun updateRequiredAnswerToTheLinkSetsTheUpdateFlag() = runBlocking {
        val deps = RootDependencies(appScope)
        awaitState(deps) { it == AuthState.Unauthorized }
        val (login, loginPage) = openLogin(deps)
        // From here the stand-in answers this agent version with 499.
        stub.state.minAgentVersion = "99.0.0"

        assertEquals(502, browserGet(loginPage).first)
        assertTrue(serverUpdateRequired)
        assertEquals(BrowserLoginState.Failed("Sign-in did not complete. Try again."), login.state.value)
        assertNull(deps.authManager.getStoredAuthForCurrentEnvironment().sessionId)
    }

    @Test
    fun heartbeatAuthorizesTheLinkedStationAndA401UnlinksIt() = runBlocking {
        linkStation()
        // A new start reads the stored link and asks the heartbeat.
        val deps = RootDependencies(appScope)
        awaitState(deps) { it is AuthState.Authorized }

        stub.state.unlink(stub.state.sessions.values.single())
        val loginShown = CompletableDeferred<Unit>()
        startAgentHeartbeat(appScope, deps, null, { loginShown.complete(Unit) })
        withTimeout(15_000) { loginShown.await() }

        assertEquals(AuthState.Unauthorized, deps.authManager.authStateFlow.value)
        assertNull(deps.authManager.getStoredAuthForCurrentEnvironment().sessionId)
    }

    @Test
    fun unlinkEndsTheSessionAndTheTrayMenuFollows() = runBlocking {
        val deps = linkStation()
        assertEquals(
            listOf("Open Web App", "Unlink from Station", "Verification Code", "Label Printer", "Check for Updates", "Quit Agent"),
            trayMenuTitles(deps),
        )

        // What the unlink popup's confirm runs.
        deps.authRepository.unlinkStation(stub.state.sessions.values.single().stationId, currentDeviceId(deps))
        deps.authRepository.signOut()
        assertTrue(stub.state.sessions.isEmpty())
        assertEquals(listOf("Open Web App", "Link to Station", "Check for Updates", "Quit Agent"), trayMenuTitles(deps))
    }

    @Test
    fun theStartRegistersTheConsoleLogHandler() {
        val console = ByteArrayOutputStream()
        val saved = System.out
        System.setOut(PrintStream(console, true))
        try {
            configureAgentLogging()
            Logger("PusherRepository").w { "Unknown Pusher event" }
        } finally {
            System.setOut(saved)
        }
        assertTrue("W PusherRepository - Unknown Pusher event" in console.toString())
    }

    /** The browser login as startTrayApp builds it; the test plays the browser. */
    private suspend fun openLogin(deps: RootDependencies): Pair<DesktopBrowserLogin, String> {
        val updatePopup = UpdatePopupController(appScope)
        val opened = CompletableDeferred<String>()
        val login = DesktopBrowserLogin(
            scope = appScope,
            environment = { ServerConfig.selectedServer.serverName },
            loginUrl = { authServer -> loginUrl(deps, authServer) },
            openBrowser = { url -> opened.complete(url) },
            link = { authData, reconnect ->
                linkDesktopStation(authData, currentDeviceId(deps), "test-computer", deps, updatePopup, reconnect)
            },
            presence = { DesktopBrowserPresence.register(ServerConfig.selectedServer.baseServerUrl) },
        )
        login.open()
        return login to withTimeout(10_000) { opened.await() }
    }

    private suspend fun linkStation(): RootDependencies {
        val deps = RootDependencies(appScope)
        awaitState(deps) { it == AuthState.Unauthorized }
        assertEquals(200, browserGet(openLogin(deps).second).first)
        awaitState(deps) { it is AuthState.Authorized }
        return deps
    }

    private fun trayMenuTitles(deps: RootDependencies): List<String> = currentTrayMenuItems(
        preparationWindow = null,
        dependencies = deps,
        loginFlow = DesktopBrowserLogin(appScope, { "Production" }, { "" }, {}, { _, _ -> false }),
        appScope = appScope,
        trayPopupAnchor = AtomicReference(null),
        unlinkPopup = UnlinkPopupController(),
        shutdown = AgentShutdown({}, {}, {}, {}),
        authPopup = AuthPopupController(),
        loggedPopup = LoggedPopupController(),
        trayIcon = Ref.ObjectRef(),
        lastOnlineStatus = Ref.ObjectRef(),
        trayImageAutoSize = true,
        macStatusItem = Ref.ObjectRef(),
        browserLogin = Ref.ObjectRef(),
        loginInProgress = AtomicBoolean(false),
        codePopup = CodePopupController(),
        labelPrinterPopup = LabelPrinterPopupController { null },
        updatePopup = UpdatePopupController(appScope),
        shutdownAction = AtomicReference(null),
    ).map { it.title }

    private suspend fun awaitState(deps: RootDependencies, expected: (AuthState) -> Boolean) = withTimeout(15_000) {
        while (!expected(deps.authManager.authStateFlow.value)) delay(20)
    }

    /** A GET as the browser makes it, following redirects; answers the status and the body. */
    private fun browserGet(url: String): Pair<Int, String> {
        val connection = URI(url).toURL().openConnection() as HttpURLConnection
        val status = connection.responseCode
        val stream = if (status < 400) connection.inputStream else connection.errorStream
        return status to (stream?.use { it.readBytes().decodeToString() } ?: "")
    }

    private fun queryOf(url: String): Map<String, String> = URI(url).rawQuery.split('&').associate { pair ->
        pair.substringBefore('=') to java.net.URLDecoder.decode(pair.substringAfter('='), Charsets.UTF_8)
    }
}
