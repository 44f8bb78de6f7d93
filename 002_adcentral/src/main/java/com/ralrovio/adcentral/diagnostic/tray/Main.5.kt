package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.models.HttpFailureException
import com.ralrovio.adcentral.diagnostic.tray.models.LinkStationRequest
import com.ralrovio.adcentral.diagnostic.tray.models.UpdateRequiredException
import com.ralrovio.adcentral.diagnostic.tray.resources.lowerCase
import com.ralrovio.adcentral.diagnostic.tray.updates.AgentUpdates
import com.ralrovio.adcentral.platform.OS
import com.ralrovio.adcentral.platform.Platform
import com.ralrovio.adcentral.server.config.ServerConfig
import java.awt.Desktop
import java.awt.TrayIcon
import java.io.File
import java.net.URI
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Random
import java.util.concurrent.CancellationException
import javax.swing.SwingUtilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.milliseconds

val agentUpdates = AgentUpdates()

@Volatile var serverUpdateRequired = false


fun startDeviceProcessing(deps: RootDependencies, resourcesDir: File) {
    // Repeated calls keep the existing manager.
    if (deps.deviceManager != null) {
        return
    }
    deps.createDeviceManager(resourcesDir)
    val deviceManager = deps.deviceManager
    deviceManager?.start()
}

fun stopDeviceProcessing(deps: RootDependencies) {
    val deviceManager = deps.deviceManager
    deviceManager?.stop()
    deps.deviceManager = null
}

private fun CoroutineScope.startAutoupdateWatcher(updatePopup: UpdatePopupController): Job =
    launch(Dispatchers.IO) {
        agentUpdates.watch {
            // The popup is shown on the Swing event thread, not the IO thread.
            SwingUtilities.invokeLater { showRequiredUpdatePopup(updatePopup) }
        }
    }

private suspend fun linkDesktopStation(
    callback: AuthCallback,
    deviceId: String,
    deviceName: String,
    deps: RootDependencies,
    updatePopup: UpdatePopupController,
    commit: (() -> Unit) -> Boolean,
): Boolean {
    if (serverUpdateRequired) {
        SwingUtilities.invokeLater { showRequiredUpdatePopup(updatePopup) }
        return false
    }

    // The name is read before the region changes and the URL after, so the commit check compares
    // against the post-region URL.
    val linkingServerName = ServerConfig.selectedServer.serverName
    ServerConfig.selectedServer.region = callback.region
    val linkingServerUrl = ServerConfig.selectedServer.baseServerUrl

    try {
        val response = deps.authRepository.linkStation(
            LinkStationRequest(
                code = callback.code,
                accountId = callback.userId,
                workspaceId = callback.workspaceId,
                stationId = callback.stationId,
                deviceId = deviceId,
                deviceName = deviceName,
                codeVerifier = callback.codeVerifier,
                platform = when (Platform.os) {
                    OS.WINDOWS -> "WINDOWS"
                    OS.DARWIN -> "MAC_OS"
                    else -> "UNKNOWN"
                }
            )
        )

        // Stops here if the coroutine was cancelled while linkStation was running, so a cancelled
        // link never stores a token.
        currentCoroutineContext().ensureActive()

        return commit {
            // The selected server must not have changed while the station was being linked
            check(
                !serverUpdateRequired &&
                        ServerConfig.selectedServer.serverName == linkingServerName &&
                        ServerConfig.selectedServer.baseServerUrl == linkingServerUrl
            )

            deps.authRepository.setCustomToken(
                sessionId = response.sessionId,
                workspaceId = callback.workspaceId,
                stationId = response.stationId,
                userId = response.userId,
                region = callback.region,
                deviceId = deviceId,
            )
        }
    } catch (_: UpdateRequiredException) {
        // This flag is never cleared here; later link attempts return false at the top without
        // calling the server.
        serverUpdateRequired = true
        SwingUtilities.invokeLater { showRequiredUpdatePopup(updatePopup) }
        return false
    }
}

private fun buildLoginUrl(
    baseUrl: String,
    redirectUri: String,
    state: String,
    codeChallenge: String,
    extra: Map<String, String> = emptyMap()
): String {
    val qParams = mutableListOf(
        "redirect_uri" to redirectUri,
        "state" to state,
        "code_challenge" to codeChallenge,
        "code_challenge_method" to "S256"
    ) + extra.toList()

    // Values are form-encoded (a space becomes "+"); keys are not encoded, and extra keys are
    // appended after the fixed ones without removing duplicates.
    val query = qParams.joinToString("&") { (key, value) ->
        "$key=${URLEncoder.encode(value, StandardCharsets.UTF_8)}"
    }
    val sep = if (baseUrl.contains('?')) '&' else '?'
    return "$baseUrl$sep$query"
}

fun openInDefaultBrowser(url: String) {
    // Any failure of the Desktop API, including browse itself, falls through to the OS command
    // below.
    runCatching {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            Desktop.getDesktop().browse(URI(url)); return
        }
    }
    val os = System.getProperty("os.name").lowerCase()
    try {
        when {
            os.contains("win") -> Runtime.getRuntime().exec(arrayOf("rundll32", "url.dll,FileProtocolHandler", url))
            os.contains("mac") -> Runtime.getRuntime().exec(arrayOf("open", url))
            else -> Runtime.getRuntime().exec(arrayOf("xdg-open", url))
        }
    } catch (e: Exception) {
        throw RuntimeException("Failed to open browser: $url", e)
    }
}

private fun startAgentHeartbeat(
    scope: CoroutineScope,
    deps: RootDependencies,
    trayIcon: TrayIcon,
    showLogin: () -> Unit,
    intervalMs: Long = 10_000
): Job = scope.launch(Dispatchers.IO) {
    val rnd = Random()

    while (isActive && !deps.pusherRepository.isClosing()) {
        val unauthorized = try {
            // A timeout yields null and counts as authorized, so the loop keeps going.
            withTimeoutOrNull(15_000) {
                checkUnauthorized(deps)
            }
            false
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.printStackTrace()
            // Only an HTTP 401 ends the heartbeat; any other error is logged and retried on the
            // next tick.
            e is HttpFailureException && e.status == 401
        }

        if (unauthorized) {
            println("Heartbeat detected 401")
            // The handler runs as its own coroutine in scope, and this loop returns, so no further
            // heartbeats are sent.
            scope.launch { handleUnauthorized(deps, trayIcon, showLogin) }
            return@launch
        }

        // Up to 2 s of random jitter on top of the interval
        delay((intervalMs + rnd.nextInt(2_000)).milliseconds)
    }
}
