package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.resources.ApiClientPlatform
import com.ralrovio.adcentral.diagnostic.tray.setup.MacAgentBundle
import com.ralrovio.adcentral.diagnostic.tray.setup.requirePreparedFiles
import com.ralrovio.adcentral.diagnostic.tray.setup.writeMacStartup
import com.ralrovio.adcentral.diagnostic.tray.updates.AgentUpdates
import com.ralrovio.adcentral.platform.OS
import com.ralrovio.adcentral.platform.Platform
import com.ralrovio.adcentral.server.config.ServerConfig
import com.ralrovio.installerassets.InstallerAssets
import com.russhwolf.settings.Settings
import java.awt.Point
import java.awt.Window
import java.io.File
import java.util.Locale

/**
 * Lazy, so the property is read on first use. If it is unset, File(null) throws a
 * NullPointerException at that point.
 */
internal val resourcesDir by lazy { File(System.getProperty("compose.application.resources.dir")) }
/**
 * Prod, staging and integration builds pass different names here, so each build type reads its own
 * settings.
 */
internal val settings: Settings = ApiClientPlatform.getSettings(if (BuildKonfig.isProd) "" else if (BuildKonfig.isStaging) "staging" else "integration")
internal val agentUpdates = AgentUpdates()
/**
 * Volatile makes a write from one thread visible to reads on other threads.
 */
@Volatile
internal var serverUpdateRequired = false
private const val LABEL_PRINTER_NAME = "printer-selected"
private const val MACOS_TRAY_IMAGE_SIZE = 22

/**
 * Locale.ROOT keeps lowercasing independent of the user's locale. A server named "Prod" with key
 * "token" gives "prod_token".
 */
internal fun environmentSettingsKey(key: String): String =
    "${ServerConfig.selectedServer.serverName.lowercase(Locale.ROOT)}_$key"

// Popups close on focus loss only when not launched from the IDE or Gradle.
internal fun shouldDismissPopupsOnOutsideInteraction(): Boolean {
    // A missing property counts as empty, so no check matches and the run is treated as packaged.
    val resourcesPath = System.getProperty("compose.application.resources.dir") ?: ""
    val command = System.getProperty("sun.java.command") ?: ""
    val classPath = System.getProperty("java.class.path") ?: ""
    // These build-directory and Gradle markers only appear when the app is started from the IDE or
    // Gradle.
    val runningFromIdeOrGradle = resourcesPath.contains("/build/compose/tmp/") ||
        resourcesPath.contains("/build/processedResources/") ||
        command.contains("Gradle", ignoreCase = true) ||
        command.contains("org.gradle", ignoreCase = true) ||
        classPath.contains("/.gradle/")
    return !runningFromIdeOrGradle
}

internal fun installDismissOnFocusLost(
    window: Window,
    beforeClose: ((Point) -> Unit)? = null,
    close: () -> Unit,
) {
    // In IDE or Gradle runs the window keeps focus dismissal off.
    if (!shouldDismissPopupsOnOutsideInteraction()) return
    installPopupFocusDismissal(window, beforeClose, close)
}

private fun installWindowsDriversIfNeeded(resourcesDir: File): Result<Unit> {
    if (Platform.os != OS.WINDOWS) return Result.success(Unit)

    val driversDir = File(resourcesDir, "windows/x86_64/drivers")
    logMobileAgentInstallDebug("Windows driver install check started -> driversDir=${driversDir.path} exists=${driversDir.exists()}")
    // Blocks the calling thread until both installs finish. Errors end up in the Result instead of
    // being thrown.
    return runCatching {
        kotlinx.coroutines.runBlocking {
            val bonjourMsi = File(driversDir, "Bonjour64.msi")
            installWindowsMsiIfNeeded(
                name = "Bonjour",
                msiFile = bonjourMsi,
                isInstalled = ::bonjourInstalledCheck,
            )
            // Runs after Bonjour. If the Bonjour step throws, this step is never attempted.
            val appleMobileDeviceMsi = File(driversDir, "AppleMobileDeviceSupport64.msi")
            installWindowsMsiIfNeeded(
                name = "Apple Mobile Device Support",
                msiFile = appleMobileDeviceMsi,
                isInstalled = ::appleMobileDeviceInstalledCheck,
            )
        }
    }.onFailure { error ->
        logMobileAgentInstallDebug("Windows driver install check failed -> ${error.message}", error)
        // Also prints to stderr, on top of the debug log.
        error.printStackTrace()
    }
}

private fun installMacStartupAssetsIfNeeded(
    resourcesDir: File,
    verify: Boolean = false,
    installedBundle: MacAgentBundle? = null,
): Result<Unit> {
    if (Platform.os != OS.DARWIN) return Result.success(Unit)

    val toolsDir = File(resourcesDir, "mac/x86_64/tools")
    logMobileAgentInstallDebug("macOS startup assets install starting -> toolsDir=${toolsDir.path} toolsExists=${toolsDir.exists()}")
    return runCatching {
        kotlinx.coroutines.runBlocking {
            InstallerAssets.installAdb("$resourcesDir/mac/x86_64/tools/")
            InstallerAssets.installRosetta2IfAppleSilicon()
            // The startup entry is written only when a bundle is supplied.
            installedBundle?.let { writeMacStartup(it, File(System.getProperty("user.home"))) }
        }
        if (verify) {
            val adbDir = File(System.getProperty("user.home"), "Library/Application Support/AdCentral/tools")
            adbDir.requirePreparedFiles(listOf("adb", "fastboot"))
            // The plist is checked only when a bundle was passed, matching the write above.
            installedBundle?.let {
                File(System.getProperty("user.home"), "Library/LaunchAgents")
                    .requirePreparedFiles(listOf("com.ralrovio.adcentral.diagnostic.tray.plist"))
            }
        }
    }.onFailure { error ->
        logMobileAgentInstallDebug("macOS startup assets install failed -> ${error.message}", error)
    }.also {
        // Runs on both success and failure.
        logMobileAgentInstallDebug("macOS startup assets install finished")
    }
}

private fun installWindowsAdbIfNeeded(resourcesDir: File, verify: Boolean = false): Result<Unit> {
    if (Platform.os != OS.WINDOWS) return Result.success(Unit)

    val sourceDir = File(resourcesDir, "windows/x86_64/tools")
    // Falls back to the home directory when LOCALAPPDATA is unset.
    val destinationDir = File(System.getenv("LOCALAPPDATA") ?: System.getProperty("user.home"), "AdCentral/tools")
    logMobileAgentInstallDebug(
        "Windows ADB install starting -> sourceDir=${sourceDir.path} sourceExists=${sourceDir.exists()} " +
            "sourceAdb=${File(sourceDir, "adb.exe").describeFile()} " +
            "sourceFastboot=${File(sourceDir, "fastboot.exe").describeFile()} " +
            "destinationDir=${destinationDir.path}",
    )
    return runCatching {
        kotlinx.coroutines.runBlocking {
            InstallerAssets.installAdb("$resourcesDir/windows/x86_64/tools/")
        }
        if (verify) {
            destinationDir.requirePreparedFiles(listOf("adb.exe", "fastboot.exe", "AdbWinApi.dll", "AdbWinUsbApi.dll"))
        }
    }.onFailure { error ->
        logMobileAgentInstallDebug("Windows ADB install failed -> ${error.message}", error)
    }.also {
        logMobileAgentInstallDebug(
            "Windows ADB install finished -> destinationAdb=${File(destinationDir, "adb.exe").describeFile()} " +
                "destinationFastboot=${File(destinationDir, "fastboot.exe").describeFile()}",
        )
    }
}
