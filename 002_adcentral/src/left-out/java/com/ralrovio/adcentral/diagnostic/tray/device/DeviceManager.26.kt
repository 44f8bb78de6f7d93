package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.DeviceBasicInfo
import com.ralrovio.adcentral.diagnostic.tray.BuildKonfig
import com.ralrovio.adcentral.diagnostic.tray.auth.AuthManager
import com.ralrovio.adcentral.diagnostic.tray.auth.AuthState
import com.ralrovio.adcentral.platform.OS
import com.ralrovio.adcentral.platform.Platform
import kotlinx.coroutines.Job
import kotlinx.serialization.json.Json

class DeviceManager(
    private val authManager: AuthManager
) {
    
    companion object {
        /**
         * In the companion, so one job slot is shared by every instance.
         */
        var activeIosCollectJob: Job? = null
        var activeAndroidCollectJob: Job? = null
        
        val JSON: Json = Json
    }

    private fun currentStationIdOrNull(): Int? {
        val authorized = authManager.authStateFlow.value as? AuthState.Authorized
        // The live Authorized state wins. Otherwise the stored id is used, and a missing or
        // non-numeric one gives null.
        return if (authorized != null) authorized.stationId
            else authManager.getStoredAuthForCurrentEnvironment().stationId?.toIntOrNull()
    }

    private fun skipBeforeActivation(basicInfo: DeviceBasicInfo.IOS): Boolean? {
        // Uses the major version only: "12.5.1" gives 12 and true. A null osVersion yields null,
        // not false.
        return basicInfo.osVersion?.split(".")?.first()?.toInt()?.let { it < 13 }
    }

    private fun skipWifiRequired(basicInfo: DeviceBasicInfo.IOS): Boolean? {
        // Inverse of skipBeforeActivation for any parsed major version: 12 gives false, 13 gives
        // true.
        return basicInfo.osVersion?.split(".")?.first()?.toInt()?.let { it > 12 }
    }

    private fun logMobileAgentInstall(message: String, error: Throwable? = null) {
        if (!BuildKonfig.isProd) {
            println(message)
            error?.printStackTrace()
        }
        if (!mobileAgentInstallDebugEnabled()) return
        val entry = buildString {
            append("[")
            append(java.time.LocalDateTime.now())
            append("] ")
            append(message)
            append("\n")
            if (error != null) {
                append(error.stackTraceToString())
                append("\n")
            }
        }

        // Only the first directory counts as primary; a failure there alone triggers the
        // temp-directory fallback, while failures in the others are swallowed.
        val primaryResult = runCatching {
            mobileAgentInstallLogDirectories().first().apply { mkdirs() }
                .resolve("mobile-agent-install.log")
                .appendText(entry)
        }
        mobileAgentInstallLogDirectories()
            .drop(1)
            .forEach { dir -> runCatching { dir.mkdirs(); dir.resolve("mobile-agent-install.log").appendText(entry) } }
        // If the primary log directory could not be written, record the entry and the failure in the temp directory
        if (primaryResult.isFailure) {
            runCatching {
                java.io.File(System.getProperty("java.io.tmpdir"), "checkup-mobile-agent-install.log")
                    .appendText(entry + "[${java.time.LocalDateTime.now()}] primary log failed -> ${primaryResult.exceptionOrNull()?.stackTraceToString().orEmpty()}\n")
            }
        }
    }

    /**
     * "abcdef" becomes "****cdef". Four characters or fewer are fully hidden.
     */
    private fun masked(value: String): String =
        if (value.length <= 4) "****" else "****${value.takeLast(4)}"

    /**
     * Any one source is enough, and non-prod builds are always enabled.
     */
    private fun mobileAgentInstallDebugEnabled(): Boolean =
        !BuildKonfig.isProd
            ||
            BuildKonfig.mobileAgentInstallDebug ||
            System.getProperty("checkup.mobileAgentInstallDebug").equals("true", ignoreCase = true) ||
            System.getenv("CHECKUP_MOBILE_AGENT_INSTALL_DEBUG").equals("true", ignoreCase = true) ||
            mobileAgentInstallDebugConfigDirectory().resolve("enable-mobile-agent-install-debug").exists()

    private fun mobileAgentInstallDebugConfigDirectory(): java.io.File =
        when (Platform.os) {
            OS.WINDOWS -> java.io.File(System.getenv("LOCALAPPDATA") ?: System.getProperty("user.home"), "Checkup")
            else -> java.io.File(System.getProperty("user.home"), "Library/Application Support/Checkup Agent")
        }

    /**
     * On Windows without LOCALAPPDATA, the first two entries resolve to the same path, so
     * deduplication keeps the entry from being written there twice.
     */
    private fun mobileAgentInstallLogDirectories(): List<java.io.File> =
        when (Platform.os) {
            OS.WINDOWS -> listOf(
                java.io.File(System.getenv("LOCALAPPDATA") ?: System.getProperty("user.home"), "Checkup/logs"),
                java.io.File(System.getProperty("user.home"), "Checkup/logs"),
                java.io.File(System.getProperty("java.io.tmpdir"), "Checkup/logs")
            )
            else -> listOf(
                java.io.File(System.getProperty("user.home"), "Library/Logs/Checkup Agent"),
                java.io.File(System.getProperty("java.io.tmpdir"), "Checkup/logs")
            )
        }.distinctBy { it.absolutePath }
}
