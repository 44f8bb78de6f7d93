package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.diagnostic.tray.models.MobileAgentInstallFailed
import com.ralrovio.adcentral.diagnostic.tray.models.MobileAgentInstalled
import com.ralrovio.adcentral.diagnostic.tray.models.MobileAgentInstalling
import com.ralrovio.adcentral.diagnostic.tray.repositories.PusherRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import kotlin.time.Duration.Companion.milliseconds

class DeviceManager(
    private val pusherRepository: PusherRepository,
) {
    companion object {
        var activeIosCollectJob: Job? = null
        var activeAndroidCollectJob: Job? = null
        val JSON = Json {
            ignoreUnknownKeys = true
        }

        private const val INSTALL_TIMEOUT_MS = 60_000L
        private const val INSTALL_POLL_MS = 1_000L
    }

    // Installs the mobile agent, polls until the install is confirmed or times out,
    // reports the outcome over the pusher and restarts the agent watcher.
    private suspend fun installAgentAndWait(
        udid: String,
        install: suspend () -> Unit,
        isInstalled: suspend () -> Boolean,
        sendInstalling: Boolean,
        push: (suspend () -> Unit)?,
    ) {
        // The watcher is stopped while the install runs and restarted on every exit path (failure,
        // timeout, success).
        cancelMobileAgentWatcher(udid)

        if (sendInstalling) {
            logMobileAgentInstall("InstallAgentAndWait sending installing pusher -> udid=$udid")
            pusherRepository.sendMobileAgentInstalling(MobileAgentInstalling(udid))
        }

        logMobileAgentInstall("InstallAgentAndWait calling install() -> udid=$udid")
        // runCatching also catches coroutine cancellation, so it is rethrown first to avoid
        // reporting a cancelled install as failed.
        runCatching { install() }
            .onSuccess {
                logMobileAgentInstall("InstallAgentAndWait install() returned -> udid=$udid")
            }
            .onFailure { error ->
                if (error is CancellationException) throw error
                logMobileAgentInstall("InstallAgentAndWait install() failed -> udid=$udid error=${error.message}", error)
                if (push != null) {
                    // A failing push() is only logged, so the failure event below is still sent.
                    runCatching { push() }.onFailure { pushError ->
                        logMobileAgentInstall("InstallAgentAndWait push() after install failure failed -> udid=$udid error=${pushError.message}", pushError)
                    }
                }
                pusherRepository.sendMobileAgentInstallFailed(
                    MobileAgentInstallFailed(udid, error.message)
                )
                startMobileAgentWatcher(udid, isInstalled)
                // Rethrown after reporting and restarting the watcher, so the caller still sees
                // the install error.
                throw error
            }

        // Polls about once per second for up to 60 seconds (roughly 60 checks); a timeout yields
        // null, mapped to false.
        val installed = withTimeoutOrNull(INSTALL_TIMEOUT_MS.milliseconds) {
            while (true) {
                // An isInstalled() error counts as not installed and polling continues.
                val installedNow = runCatching { isInstalled() }
                    .onFailure { error ->
                        logMobileAgentInstall("InstallAgentAndWait isInstalled() failed -> udid=$udid error=${error.message}", error)
                    }
                    .getOrDefault(false)
                logMobileAgentInstall("InstallAgentAndWait isInstalled poll -> udid=$udid installed=$installedNow")
                if (installedNow) return@withTimeoutOrNull true
                delay(INSTALL_POLL_MS.milliseconds)
            }
            // The loop exits only via the return above; this value is never produced.
            @Suppress("UNREACHABLE_CODE")
            false
        } ?: false

        if (!installed) {
            logMobileAgentInstall("InstallAgentAndWait timeout -> udid=$udid")
            println("Agent install timeout for udid: $udid")
            if (push != null) {
                runCatching { push() }.onFailure { error ->
                    logMobileAgentInstall("InstallAgentAndWait push() after install timeout failed -> udid=$udid error=${error.message}", error)
                }
            }
            pusherRepository.sendMobileAgentInstallFailed(
                MobileAgentInstallFailed(udid, "Install timeout")
            )
            startMobileAgentWatcher(udid, isInstalled)
            return
        }

        logMobileAgentInstall("InstallAgentAndWait success -> udid=$udid")
        println("Agent installed successfully for udid: $udid")
        // Cancelled again before restarting, so two watchers are never left running for one udid.
        cancelMobileAgentWatcher(udid)
        pusherRepository.sendMobileAgentInstalled(MobileAgentInstalled(udid))
        startMobileAgentWatcher(udid, isInstalled, initiallyInstalled = true)
    }

}
