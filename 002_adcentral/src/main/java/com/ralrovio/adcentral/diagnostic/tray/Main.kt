/*
 * Starts a desktop tray agent on macOS and Windows and wires up its tray UI. main first deals with
 * the macOS bundle: it either hands off to an installed copy or shows the install window. It then
 * claims single-instance ownership, runs the platform preparation tasks that install Android tools
 * and drivers, and checks for a published required update. Only after that does it call
 * startTrayApp, which builds the popups, two coroutine scopes, the shutdown sequence and the
 * browser login flow, then queues setupTrayApp on the EDT to attach either a native macOS status
 * item or an AWT TrayIcon. Mutable UI state is shared through Ref.ObjectRef and atomic holders
 * passed into the helpers, and nearly every click, menu and login path checks the global
 * serverUpdateRequired flag first and diverts to the required-update popup.
 */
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
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import com.ralrovio.adcentral.diagnostic.tray.lifecycle.AgentJvmLifecycle
import com.ralrovio.adcentral.diagnostic.tray.lifecycle.AgentSingleInstance
import com.ralrovio.adcentral.diagnostic.tray.lifecycle.MacAppReopen
import com.ralrovio.adcentral.diagnostic.tray.lifecycle.OwnedToolProcesses
import com.ralrovio.adcentral.diagnostic.tray.lifecycle.WindowsAdbServer
import com.ralrovio.adcentral.diagnostic.tray.setup.AgentPreparation
import com.ralrovio.adcentral.diagnostic.tray.setup.MacAgentReplacement
import com.ralrovio.adcentral.diagnostic.tray.setup.MacAgentsRunningException
import com.ralrovio.adcentral.diagnostic.tray.setup.MacInstallWindow
import com.ralrovio.adcentral.diagnostic.tray.setup.MacInstallation
import com.ralrovio.adcentral.diagnostic.tray.setup.PreparationTask
import com.ralrovio.adcentral.diagnostic.tray.setup.PreparationWindowController
import com.ralrovio.adcentral.diagnostic.tray.setup.chooseMacDestination
import com.ralrovio.adcentral.diagnostic.tray.setup.findMacBundle
import com.ralrovio.adcentral.diagnostic.tray.setup.macInstanceDirectory
import com.ralrovio.adcentral.diagnostic.tray.setup.openInstalledMacBundleIfNeeded
import com.ralrovio.adcentral.diagnostic.tray.setup.resolveInstalledMacBundle
import com.ralrovio.adcentral.diagnostic.tray.setup.shouldOpenSetup
import com.ralrovio.adcentral.diagnostic.tray.setup.showStartupDialog
import com.ralrovio.adcentral.diagnostic.tray.setup.supportsMacInstallBootstrap
import com.ralrovio.adcentral.diagnostic.tray.updates.requiresUpdateBeforeStartup
import java.awt.SystemTray
import java.util.concurrent.atomic.AtomicReference
import javax.swing.JOptionPane
import javax.swing.SwingUtilities
import kotlin.system.exitProcess
import kotlinx.coroutines.runBlocking
import java.awt.GraphicsConfiguration
import java.awt.Image
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.Toolkit
import java.awt.image.BufferedImage
import java.io.OutputStream
import java.io.PrintStream
import java.util.concurrent.CountDownLatch
import kotlin.math.max
import com.ralrovio.adcentral.diagnostic.tray.models.HttpFailureException
import com.ralrovio.adcentral.diagnostic.tray.models.LinkStationRequest
import com.ralrovio.adcentral.diagnostic.tray.models.UpdateRequiredException
import com.ralrovio.adcentral.diagnostic.tray.resources.lowerCase
import java.awt.Desktop
import java.awt.TrayIcon
import java.net.URI
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Random
import java.util.concurrent.CancellationException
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
import com.ralrovio.adcentral.diagnostic.tray.lifecycle.AgentShutdown
import com.ralrovio.adcentral.diagnostic.tray.setup.MacRunningAgent
import com.ralrovio.adcentral.diagnostic.tray.setup.logWindowsStartup
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.swing.Swing
import kotlinx.coroutines.withContext
import com.ralrovio.adcentral.diagnostic.tray.models.NetworkFailureException
import com.ralrovio.adcentral.diagnostic.tray.auth.AuthState
import javax.swing.JMenuItem
import java.awt.event.ActionEvent
import java.awt.event.MouseEvent
import com.ralrovio.adcentral.diagnostic.tray.compose.loadImage
import com.ralrovio.adcentral.diagnostic.tray.resources.ApiHooks
import com.ralrovio.adcentral.diagnostic.tray.setup.StartupSetupVisibility
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest

/**
 * Read on first use; if the resources-dir system property is unset, File(null) throws
 * NullPointerException at that moment, so the install steps and the tray image load all depend on
 * the property being set.
 */
internal val resourcesDir by lazy { File(System.getProperty("compose.application.resources.dir")) }
/**
 * Production builds pass an empty store name, staging builds "staging" and every other build
 * "integration"; the choice is made once, when the file's top-level values are initialised.
 */
internal val settings: Settings = ApiClientPlatform.getSettings(if (BuildKonfig.isProd) "" else if (BuildKonfig.isStaging) "staging" else "integration")
/**
 * One shared update tracker: the autoupdate watcher, the startup check through
 * PublishedUpdateCheck and the update gates in the click and menu handlers all read this instance.
 */
internal val agentUpdates = AgentUpdates()
/**
 * Written from IO coroutines and API hooks and read on the EDT, hence volatile. Every assignment
 * in this code sets it to true, so once an update is required it stays required for the rest of
 * the process.
 */
@Volatile
internal var serverUpdateRequired = false
private const val LABEL_PRINTER_NAME = "printer-selected"
private const val MACOS_TRAY_IMAGE_SIZE = 22

/**
 * Prefixes a key with the lower-cased selected server name, so a server named Integration turns
 * "token" into "integration_token" and each server keeps its own values. The server is read at
 * call time, so switching servers changes the key.
 */
internal fun environmentSettingsKey(key: String): String =
    "${ServerConfig.selectedServer.serverName.lowercase(Locale.ROOT)}_$key"

// Popups close on focus loss only when not launched from the IDE or Gradle.
internal fun shouldDismissPopupsOnOutsideInteraction(): Boolean {
    // Missing properties fall back to empty strings, which none of the checks below match, so an
    // unset property counts as not launched from the IDE or Gradle.
    val resourcesPath = System.getProperty("compose.application.resources.dir") ?: ""
    val command = System.getProperty("sun.java.command") ?: ""
    val classPath = System.getProperty("java.class.path") ?: ""
    // Any one hint is enough: a resources path inside a Gradle build output folder, a launch
    // command naming Gradle, or a class path inside a .gradle cache folder.
    val runningFromIdeOrGradle = resourcesPath.contains("/build/compose/tmp/") ||
        resourcesPath.contains("/build/processedResources/") ||
        command.contains("Gradle", ignoreCase = true) ||
        command.contains("org.gradle", ignoreCase = true) ||
        classPath.contains("/.gradle/")
    return !runningFromIdeOrGradle
}

/**
 * Adds focus-loss dismissal through installPopupFocusDismissal only when
 * shouldDismissPopupsOnOutsideInteraction allows it, and otherwise returns without touching the
 * window. When beforeClose is given, it receives a Point or null before close runs, as
 * installPopupFocusDismissal decides.
 */
internal fun installDismissOnFocusLost(
    window: Window,
    beforeClose: ((Point?) -> Unit)? = null,
    close: () -> Unit,
) {
    if (!shouldDismissPopupsOnOutsideInteraction()) return
    installPopupFocusDismissal(window, beforeClose, close)
}

/**
 * Windows only; on other systems it succeeds at once. The two driver installers run one after the
 * other, and because installWindowsMsiIfNeeded throws on failure, a failed first install skips the
 * second. Every error, including a missing MSI or a timeout, comes back as a failed Result rather
 * than being thrown, and main's preparation task rethrows it with getOrThrow.
 */
private fun installWindowsDriversIfNeeded(resourcesDir: File): Result<Unit> {
    if (Platform.os != OS.WINDOWS) return Result.success(Unit)

    val driversDir = File(resourcesDir, "windows/x86_64/drivers")
    logMobileAgentInstallDebug("Windows driver install check started -> driversDir=${driversDir.path} exists=${driversDir.exists()}")
    return runCatching {
        // runBlocking bridges this plain function to the suspend installer and its suspend
        // isInstalled checks, and it blocks the calling thread for as long as msiexec runs, up to
        // five minutes per installer.
        kotlinx.coroutines.runBlocking {
            val bonjourMsi = File(driversDir, "Bonjour64.msi")
            installWindowsMsiIfNeeded(
                name = "Bonjour",
                msiFile = bonjourMsi,
                isInstalled = BonjourInstalledCheck()::invoke,
            )
            val appleMobileDeviceMsi = File(driversDir, "AppleMobileDeviceSupport64.msi")
            installWindowsMsiIfNeeded(
                name = "Apple Mobile Device Support",
                msiFile = appleMobileDeviceMsi,
                isInstalled = AppleMobileDeviceSupportCheck()::invoke,
            )
        }
    }.onFailure { error ->
        logMobileAgentInstallDebug("Windows driver install check failed -> ${error.message}", error)
        error.printStackTrace()
    }
}

/**
 * macOS only; elsewhere it returns an immediate success. It installs the Android tools, then runs
 * the Rosetta step, then writes the startup entry, and that last step happens only when an
 * installed bundle is given. With verify set, it then requires adb and fastboot in the user's
 * Application Support tools folder and, for an installed bundle, the LaunchAgents plist. Whatever
 * requirePreparedFiles throws becomes the failed Result.
 */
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
            // A null installedBundle skips writeMacStartup entirely. The home folder passed in
            // comes straight from the user.home property.
            installedBundle?.let { writeMacStartup(it, File(System.getProperty("user.home"))) }
        }
        // Verification runs after runBlocking has returned, so a failing install step throws
        // before any check runs, and each check only sees the finished result.
        if (verify) {
            val adbDir = File(System.getProperty("user.home"), "Library/Application Support/AdCentral/tools")
            adbDir.requirePreparedFiles(listOf("adb", "fastboot"))
            installedBundle?.let {
                File(System.getProperty("user.home"), "Library/LaunchAgents")
                    .requirePreparedFiles(listOf("com.ralrovio.adcentral.diagnostic.tray.plist"))
            }
        }
    }.onFailure { error ->
        logMobileAgentInstallDebug("macOS startup assets install failed -> ${error.message}", error)
    }.also {
        // also runs on success and on failure, so after an error the "finished" line is logged
        // after the failure line.
        logMobileAgentInstallDebug("macOS startup assets install finished")
    }
}

/**
 * Windows only. Copies adb and fastboot through InstallerAssets.installAdb into the per-user tools
 * folder, the same folder from which WindowsAdbServer in main starts adb.exe. The destination uses
 * LOCALAPPDATA, or the home folder when that variable is unset. Source and destination files are
 * logged before and after with describeFile, so a debug log shows whether the copy took place.
 */
private fun installWindowsAdbIfNeeded(resourcesDir: File, verify: Boolean = false): Result<Unit> {
    if (Platform.os != OS.WINDOWS) return Result.success(Unit)

    val sourceDir = File(resourcesDir, "windows/x86_64/tools")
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
        // With verify set, both executables and both USB API DLLs must be present. main passes
        // verify = openSetup, so this check only runs when Setup was requested.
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

/**
 * Shows the update popup with a callback that starts checkForUpdates with install = true; when
 * that callback runs is decided by UpdatePopupController.
 */
internal fun showRequiredUpdatePopup(updatePopup: UpdatePopupController) {
    updatePopup.show {
        updatePopup.checkForUpdates(install = true)
    }
}

/**
 * Skips the install when isInstalled reports true. Otherwise it runs msiexec with /i, /passive and
 * /norestart and merges stderr into stdout. It throws through error() for a missing MSI, a timeout
 * or an exit code outside the accepted set, and the Result wrapper in
 * installWindowsDriversIfNeeded turns that into a failure.
 */
private suspend fun installWindowsMsiIfNeeded(
    name: String,
    msiFile: File,
    isInstalled: suspend () -> Boolean,
) {
    if (isInstalled()) {
        logMobileAgentInstallDebug("$name already installed")
        return
    }
    logMobileAgentInstallDebug("$name not installed -> msi=${msiFile.path} exists=${msiFile.exists()} size=${msiFile.length()}")
    // isFile is also false for a directory, so a folder carrying the MSI name counts as missing.
    if (!msiFile.isFile) error("$name installer is missing")
    val process = ProcessBuilder("msiexec.exe", "/i", msiFile.absolutePath, "/passive", "/norestart")
        .redirectErrorStream(true)
        .start()
    val output = StringBuilder()
    // The reader thread drains the merged output while waitFor blocks; without it, an installer
    // writing a lot could fill the pipe buffer and stall. It is a daemon so a stuck read cannot
    // keep the JVM alive, and runCatching hides the stream error that can follow destroyForcibly.
    val reader = Thread {
        runCatching {
            process.inputStream.bufferedReader().forEachLine { line ->
                output.appendLine(line)
            }
        }
    }.apply {
        this.name = "windows-driver-installer-$name"
        isDaemon = true
        start()
    }
    // Five minutes per installer. On a timeout the process is killed and the failure is raised
    // before exitValue is reached, since exitValue throws for a process that has not exited.
    val finished = process.waitFor(5, TimeUnit.MINUTES)
    if (!finished) {
        process.destroyForcibly()
        logMobileAgentInstallDebug("$name installer timed out")
        error("$name installer timed out")
    }
    // Waits at most one second for the reader to reach end of stream, so the logged output is
    // normally complete without hanging when the stream stays open.
    reader.join(1_000)
    val exitCode = process.exitValue()
    // Only the first 2,000 characters of installer output go into the log line.
    logMobileAgentInstallDebug("$name installer finished -> exitCode=$exitCode output=${output.toString().take(2_000)}")
    // Success, plus the msiexec codes for a reboot that was started or is still required.
    if (exitCode !in setOf(0, 3010, 1641)) {
        error("$name installer failed with exit code $exitCode")
    }
}

/**
 * Short file summary for the debug log. A missing file reports size 0, as in
 * "path=...,exists=false,size=0".
 */
private fun File.describeFile(): String =
    "path=${path},exists=${exists()},size=${if (exists()) length() else 0}"

/**
 * Does nothing unless mobileAgentInstallDebugEnabled returns true, and it checks that on every
 * call. One timestamped entry, with the stack trace when an error is given, is appended to the
 * same file name in each directory from mobileAgentInstallLogDirectories. Only the first directory
 * counts: failures in the others are ignored, and only a failure in the first adds an entry to the
 * fallback file in the temp folder, with that failure's trace.
 */
internal fun logMobileAgentInstallDebug(message: String, error: Throwable? = null) {
    if (!mobileAgentInstallDebugEnabled()) return
    val content = buildString {
        append("[")
        append(LocalDateTime.now())
        append("] ")
        append(message)
        appendLine()
        error?.let {
            appendLine(error.stackTraceToString())
        }
    }
    val primaryWriteResult = runCatching {
        // first() cannot meet an empty list here, because every branch of
        // mobileAgentInstallLogDirectories includes the temp-folder entry.
        val directory = mobileAgentInstallLogDirectories().first()
        directory.mkdirs()
        // The mkdirs result is ignored; a directory that could not be created shows up as the
        // appendText exception instead.
        File(directory, "mobile-agent-install.log").appendText(content)
    }
    mobileAgentInstallLogDirectories().drop(1).forEach { directory ->
        runCatching {
            directory.mkdirs()
            File(directory, "mobile-agent-install.log").appendText(content)
        }
    }
    // The fallback entry repeats the original message and adds a second timestamp plus the trace
    // of the primary write failure.
    if (primaryWriteResult.isFailure) {
        runCatching {
            val fallbackFile = File(System.getProperty("java.io.tmpdir"), "checkup-mobile-agent-install.log")
            fallbackFile.appendText(
                buildString {
                    append(content)
                    append("[")
                    append(LocalDateTime.now())
                    append("] primary log failed -> ")
                    append(primaryWriteResult.exceptionOrNull()?.stackTraceToString().orEmpty())
                    appendLine()
                }
            )
        }
    }
}

/**
 * Returns the candidate log directories in priority order. On Windows these are a logs folder
 * under LOCALAPPDATA, then one under the home folder, then one in the temp folder. On every other
 * system, including Linux, they are a folder under the home Library/Logs path, then the temp one.
 */
private fun mobileAgentInstallLogDirectories(): List<File> {
    val linuxDirectories = listOf(
        File(System.getProperty("java.io.tmpdir"), "Checkup/logs"),
    )

    val directories = when (Platform.os) {
        OS.WINDOWS -> {
            val appData = System.getenv("LOCALAPPDATA") ?: System.getProperty("user.home")
            listOf(
                File(appData, "Checkup/logs"),
                File(System.getProperty("user.home"), "Checkup/logs"),
                *linuxDirectories.toTypedArray(),
            )
        }

        else -> listOf(
            File(System.getProperty("user.home"), "Library/Logs/Checkup Agent"),
            *linuxDirectories.toTypedArray(),
        )
    }
    // Drops repeated paths. For example, with LOCALAPPDATA unset, the first two Windows entries
    // both resolve under the home folder and only one is kept, so the same file is not written
    // twice.
    return directories.distinctBy { it.absolutePath }
}

/**
 * Debug logging is on for every non-production build. In production it is on when the build flag
 * is set, when the system property or environment variable equals "true" in any case, or when a
 * marker file exists in the per-user app folder. An unset property or variable compares as not
 * equal, because the nullable equals returns false for a null receiver against "true". The marker
 * check touches the file system on every log call.
 */
private fun mobileAgentInstallDebugEnabled(): Boolean =
    !BuildKonfig.isProd ||
        BuildKonfig.mobileAgentInstallDebug ||
        System.getProperty("checkup.mobileAgentInstallDebug").equals("true", ignoreCase = true) ||
        System.getenv("CHECKUP_MOBILE_AGENT_INSTALL_DEBUG").equals("true", ignoreCase = true) ||
        run {
            val directory = when (Platform.os) {
                OS.WINDOWS -> File(System.getenv("LOCALAPPDATA") ?: System.getProperty("user.home"), "Checkup")
                else -> File(System.getProperty("user.home"), "Library/Application Support/Checkup Agent")
            }
            File(directory, "enable-mobile-agent-install-debug").exists()
        }

/**
 * Returns true when currentVersion is lower than minimumVersion, comparing dot-separated integer
 * parts from left to right. An unparseable current version counts as below the minimum, while an
 * unparseable minimum never blocks. Only the common prefix is compared, so 1.2 against 1.2.1 is
 * not below. Example: 1.4.2 against 1.10.0 pairs (1,1) then (4,10); that is the first differing
 * pair, and 4 < 10 gives true.
 */
private fun isAgentVersionBelowMinimum(
    currentVersion: String,
    minimumVersion: String,
): Boolean {
    // Any non-numeric part, such as a "-beta" suffix, makes the whole result null through the
    // non-local return, and an empty string splits into one empty part and also gives null.
    fun parse(value: String): List<Int>? =
        value.split('.').map { part -> part.toIntOrNull() ?: return null }

    val current = parse(currentVersion) ?: return true
    val minimum = parse(minimumVersion) ?: return false
    // firstOrNull finds the first differing pair; when every compared pair is equal, the let body
    // is skipped and the function returns false.
    current.zip(minimum).firstOrNull { it.first != it.second }?.let { (currentPart, minimumPart) ->
        if (currentPart < minimumPart) return true
        if (currentPart > minimumPart) return false
    }
    return false
}

// Entry point: prepares the environment, installs the macOS bundle when needed,
// runs the setup preparation and starts the tray.
fun main(args: Array<String>) {
    // The encryption key and logging are configured before anything else runs, so even the first
    // debug line below goes through the configured logging.
    configureAgentEncryptionKey()
    configureAgentLogging()
    logMobileAgentInstallDebug(
        "App main started -> " +
            "isProd=${BuildKonfig.isProd} " +
            "mobileAgentInstallDebug=${BuildKonfig.mobileAgentInstallDebug} " +
            "resourcesDir=${resourcesDir.path} " +
            "resourcesExists=${resourcesDir.exists()} " +
            "ipaExists=${File(resourcesDir, "assets/agent.ipa").exists()}"
    )

    val userHome = File(System.getProperty("user.home"))
    // These AWT properties only take effect if they are set before the toolkit starts, so they
    // come before any window or tray code.
    val macBundle = if (Platform.os == OS.DARWIN) {
        // Run as a menu-bar agent without a Dock icon.
        System.setProperty("apple.awt.UIElement", "true")
        // Turns on template-image handling for the tray image.
        System.setProperty("apple.awt.enableTemplateImages", "true")
        // Null unless a bundle is found from the app.dir property and the resources folder; a null
        // bundle skips all the install and relaunch logic below.
        findMacBundle(System.getProperty("app.dir"), resourcesDir)
    } else {
        null
    }
    val runningMacBundle = macBundle?.let(MacAgentBundle::read)
    // The installed bundle may be named by a "--installed-bundle" argument followed by its value.
    // A missing flag, or a flag given as the last argument, yields null, and
    // resolveInstalledMacBundle then decides from the running bundle and the home folder alone.
    val installedMacBundle = runningMacBundle?.let { running ->
        val requested = args.indexOf("--installed-bundle")
            .takeIf { it >= 0 }
            ?.let { args.getOrNull(it + 1) }
            ?.let(::File)
        resolveInstalledMacBundle(running, userHome, requested)
    }
    if (runningMacBundle != null && installedMacBundle != null) {
        // When openInstalledMacBundleIfNeeded returns true, main returns at once without any setup
        // or tray work in this process.
        if (openInstalledMacBundleIfNeeded(runningMacBundle, installedMacBundle, args)) return
    }
    // A macOS bundle that is not installed yet only shows the install window.
    if (macBundle != null && installedMacBundle == null) {
        val systemApplications = File("/Applications")
        val userApplications = File(userHome, "Applications")
        // The destination is chosen between the system and the per-user Applications folders using
        // the running bundle's installation name; requireNotNull throws IllegalArgumentException
        // if the bundle could not be read.
        val destination = chooseMacDestination(
            systemApplications,
            userApplications,
            requireNotNull(runningMacBundle).installationName
        )
        // The installer is given the source bundle read again from disk, a running-bundle check,
        // and a replacement step that finds agents with macRunningAgents and stops them with
        // MacAgentTermination. Both Applications folders are passed, so copies in either place are
        // considered.
        val installer = MacInstallation(
            source = MacAgentBundle.read(macBundle),
            destination = destination,
            instanceDirectory = macInstanceDirectory(userHome),
            running = MacBundleRunningCheck,
            replacement = MacAgentReplacement(::macRunningAgents, MacAgentTermination),
            applicationsDirectories = listOf(
                File("/Applications"),
                File(userHome, "Applications")
            )
        )
        // The window's install action is installer.installAndOpen, so installation starts from the
        // window, not from main.
        val window = MacInstallWindow(destination, installer::installAndOpen)
        // A reopen event shows the install window again, and a quit event closes it.
        val reopen = MacAppReopen().apply {
            install()
            bind(window::show)
            bindQuit(window::close)
        }
        // Let a running install finish or cancel cleanly when the JVM exits.
        Runtime.getRuntime().addShutdownHook(Thread({
            // Blocks JVM shutdown until cancelAndAwait returns.
            window.cancelAndAwait()
        }, "checkup-install-shutdown"))
        window.show()
        // main ends here and the open window keeps the process alive. None of the single-instance,
        // preparation or tray code below runs for a bundle that is not installed.
        return
    }
    // background is simply the inverse of openSetup. It decides whether a second launch asks the
    // running copy to activate, and whether the startup update check runs in background mode.
    val openSetup = shouldOpenSetup(args)
    val background = !openSetup
    // Windows always uses a folder under LOCALAPPDATA, or under the home path when that is unset.
    // macOS uses the instance folder only for an installed bundle. Any other case yields null and
    // skips the single-instance check entirely.
    val windowsSingleInstanceDirectory = when (Platform.os) {
        OS.WINDOWS -> File(
            System.getenv("LOCALAPPDATA") ?: userHome.path,
            "Checkup"
        )
        else -> installedMacBundle?.let { macInstanceDirectory(userHome) }
    }
    // Primary means this process now owns the instance and carries the handle forward as
    // launchOwner. Activated and AlreadyRunning end main quietly, and Unreachable ends it after a
    // dialog pointing to the running copy's tray icon. A background start passes false for
    // activateExisting.
    val launchOwner = windowsSingleInstanceDirectory?.let { directory ->
        AgentSingleInstance.launch(
            directory = directory,
            activateExisting = !background
        ).let { launch ->
            when (launch) {
                is AgentSingleInstance.Launch.Primary -> launch.instance
                AgentSingleInstance.Launch.Activated -> return
                AgentSingleInstance.Launch.AlreadyRunning -> return
                AgentSingleInstance.Launch.Unreachable -> {
                    showStartupDialog(
                        message = "Checkup Agent is already running but could not be reopened. " +
                            "Open Setup from its tray icon.",
                        title = "Checkup Agent",
                        messageType = JOptionPane.INFORMATION_MESSAGE
                    )
                    return
                }
            }
        }
    }
    // Only for an installed macOS bundle, and only for running agents that cannot take part in the
    // install bootstrap.
    if (installedMacBundle != null) {
        // Only agents that cannot take part in the install bootstrap have to be replaced.
        val legacy = MacAgentReplacement(
            {
                macRunningAgents().filterNot { supportsMacInstallBootstrap(it.bundle) }
            },
            LegacyMacAgentTermination
        )
        try {
            try {
                // The first attempt does not force anything; a MacAgentsRunningException carries
                // the agents that block startup, and their bundle names go into the dialog.
                legacy.prepare(false)
            } catch (running: MacAgentsRunningException) {
                val choice = showStartupDialog(
                    message = "Checkup Agent is already running (${running.agents.joinToString { bundleName(it) }}). " +
                        "Close it and open this copy? Active device operations will stop.",
                    title = "Checkup Agent is running",
                    messageType = JOptionPane.WARNING_MESSAGE,
                    optionType = JOptionPane.OK_CANCEL_OPTION
                )
                // Any answer other than OK releases the single-instance handle before leaving, so
                // a later launch can claim it.
                if (choice != JOptionPane.OK_OPTION) {
                    launchOwner?.close()
                    return
                }
                // Second attempt after the user agreed. An exception from it, like any other in
                // this block, lands in the outer catch.
                legacy.prepare(true)
            }
        } catch (error: Exception) {
            // Any failure releases the single-instance handle and shows its message in an error
            // dialog before main returns.
            launchOwner?.close()
            showStartupDialog(
                error.message,
                "Could not open Checkup Agent",
                JOptionPane.ERROR_MESSAGE
            )
            return
        }
    }

    // On macOS this second MacAppReopen handles reopen and quit events for the tray phase; the
    // install-window path returned before reaching this point.
    val macReopen = if (Platform.os == OS.DARWIN) MacAppReopen().apply { install() } else null
    // macOS skips this check because its tray may be a native status item; setupTrayApp checks
    // SystemTray again before falling back to AWT.
    if (Platform.os != OS.DARWIN && !SystemTray.isSupported()) {
        throw IllegalArgumentException("system tray not supported")
    }

    if (!BuildKonfig.isProd) {
        println(
            "Setup startup decision -> " +
                "server=${ServerConfig.selectedServer.serverName} " +
                "background=$background " +
                "openImmediately=$openSetup"
        )
    }

    // Points at the same per-user tools folder that installWindowsAdbIfNeeded copies adb.exe into,
    // so the server is started only from the preparation task, after that copy.
    val windowsAdbServer = if (Platform.os == OS.WINDOWS) {
        val localAppData = System.getenv("LOCALAPPDATA") ?: userHome.path
        WindowsAdbServer(
            executable = File(localAppData, "AdCentral/tools/adb.exe"),
            log = { logMobileAgentInstallDebug(it) }
        )
    } else null

    // Windows gets two independent tasks and macOS one. Any other system throws
    // IllegalStateException here, so main never reaches the tray. Verification inside the tasks is
    // requested only when Setup was opened.
    val preparationTasks = when (Platform.os) {
        OS.WINDOWS -> listOf(
            PreparationTask("Preparing Android tools") {
                installWindowsAdbIfNeeded(
                    resourcesDir = resourcesDir,
                    verify = openSetup
                ).getOrThrow()
                // The adb server starts right after the tools are in place, and only if their
                // install succeeded, because getOrThrow aborts the task first.
                windowsAdbServer?.start()
            },
            PreparationTask("Preparing iPhone drivers") {
                installWindowsDriversIfNeeded(resourcesDir).getOrThrow()
            }
        )
        OS.DARWIN -> listOf(
            PreparationTask("Preparing macOS tools and startup resources") {
                installMacStartupAssetsIfNeeded(
                    resourcesDir = resourcesDir,
                    verify = openSetup,
                    installedBundle = installedMacBundle
                ).getOrThrow()
            }
        )
        else -> error("Setup is supported on macOS and Windows")
    }
    val preparation = AgentPreparation(preparationTasks)
    // The retry callback reruns the whole preparation on a new thread, so its runBlocking never
    // blocks the thread that delivers the retry.
    val preparationWindow = PreparationWindowController(preparation) {
        Thread(
            {
                runBlocking { preparation.run() }
            },
            "checkup-setup-retry"
        ).start()
    }
    // Shows the preparation window on the EDT. It is given to the single-instance owner so that a
    // second launch shows Setup during startup, and startTrayApp binds activation again later.
    val activatePreparation = {
        SwingUtilities.invokeLater { preparationWindow.show() }
    }
    launchOwner?.bindActivation(activatePreparation)
    macReopen?.bind { preparationWindow.show() }

    // Shown before preparation.run below blocks this thread, so the window is already visible
    // while the tasks run.
    if (openSetup) preparationWindow.show()

    val toolProcesses = OwnedToolProcesses(log = { logMobileAgentInstallDebug(it) })
    // Empty until startTrayApp stores the shutdown action here. The shutdown hook reads it only
    // when it runs, so a JVM exit before the tray starts performs just the tool cleanup.
    val exitApplication = AtomicReference<(() -> Unit)?>(null)
    val jvmLifecycle = AgentJvmLifecycle()
    toolProcesses.start()
    // Nested finally blocks make each close run even if an earlier one throws: tool processes
    // first, then the adb server, then the reopen handler and the single-instance handle.
    Runtime.getRuntime().addShutdownHook(jvmLifecycle.shutdownHook(
        closeAgent = { exitApplication.get()?.invoke() },
        closeTools = {
            try {
                try {
                    toolProcesses.close()
                } finally {
                    windowsAdbServer?.close()
                }
            } finally {
                macReopen?.close()
                launchOwner?.close()
            }
        }
    ))
    // A quit during startup exits on a separate thread, so the quit callback returns at once while
    // exitProcess runs the shutdown hooks. startTrayApp later rebinds quit to the full shutdown.
    macReopen?.bindQuit {
        Thread({
            exitProcess(0)
        }, "checkup-startup-quit").start()
    }

    // Preparation runs to completion on the main thread before the update check and before any
    // tray exists.
    runBlocking { preparation.run() }
    // The background flag controls how the check behaves, and its result can only turn
    // serverUpdateRequired on, never off.
    val publishedUpdateRequired = runBlocking {
        requiresUpdateBeforeStartup(
            windows = Platform.os == OS.WINDOWS,
            background = background && !openSetup,
            check = PublishedUpdateCheck(agentUpdates)
        )
    }
    if (publishedUpdateRequired) {
        serverUpdateRequired = true
    }

    // From here on, production builds discard everything written to stdout and stderr, including
    // the println diagnostics in the tray code.
    silenceProductionLogs()
    // Uncaught exceptions on any thread now go to the same lifecycle object that provides the
    // shutdown hook.
    Thread.setDefaultUncaughtExceptionHandler(jvmLifecycle)
    // main returns after this call. The process keeps running through the tray and, for a macOS
    // native status item, the keep-alive thread.
    startTrayApp(toolProcesses, exitApplication, preparationWindow, launchOwner, macReopen, background)
}

/**
 * Replaces System.out and System.err with streams that drop every byte; non-production builds keep
 * both.
 */
private fun silenceProductionLogs() {
    if (!BuildKonfig.isProd) return
    val devNull = PrintStream(OutputStream.nullOutputStream())
    System.setOut(devNull)
    System.setErr(devNull)
}

/**
 * Returns the screen area minus system insets such as a taskbar or menu bar. Example: bounds
 * 0,0,1920x1080 with a 40 px bottom inset give 0,0,1920x1040.
 */
private fun usableScreenBounds(configuration: GraphicsConfiguration): Rectangle {
    val bounds = configuration.bounds
    val insets = Toolkit.getDefaultToolkit().getScreenInsets(configuration)
    return Rectangle(
        bounds.x + insets.left,
        bounds.y + insets.top,
        bounds.width - insets.left - insets.right,
        bounds.height - insets.top - insets.bottom,
    )
}

/**
 * Returns a top-left point that keeps a popup of the given width and height inside the usable
 * area, margin pixels from its edges. On Windows, with centerOnInvalidWindowsTarget set, a target
 * outside the full screen bounds centres the popup instead.
 */
internal fun clampedPopupLocation(
    configuration: GraphicsConfiguration,
    targetX: Int,
    targetY: Int,
    width: Int,
    height: Int,
    margin: Int = 8,
    centerOnInvalidWindowsTarget: Boolean = true,
): Point {
    val bounds = configuration.bounds
    val usable = usableScreenBounds(configuration)
    // The range check includes the far edge of the full bounds, so a target exactly at x + width
    // still counts as on screen.
    val targetIsOutsideScreen = targetX !in bounds.x..(bounds.x + bounds.width) ||
        targetY !in bounds.y..(bounds.y + bounds.height)
    // Centred case example: a usable area of 0,0,1920x1040 and a 360x500 popup give (780, 270).
    if (Platform.os == OS.WINDOWS && centerOnInvalidWindowsTarget && targetIsOutsideScreen) {
        return Point(
            usable.x + (usable.width - width) / 2,
            usable.y + (usable.height - height) / 2,
        )
    }
    val minX = usable.x + margin
    // max keeps each upper bound at or above its lower bound, so a popup wider or taller than the
    // usable area is pinned at the margin instead of making coerceIn throw. Example: usable
    // 0,0,1920x1040, popup 360x500, margin 8 give x in 8..1552 and y in 8..532, so a target x of
    // 1800 becomes 1552.
    val maxX = max(minX, usable.x + usable.width - width - margin)
    val minY = usable.y + margin
    val maxY = max(minY, usable.y + usable.height - height - margin)
    return Point(
        targetX.coerceIn(minX, maxX),
        targetY.coerceIn(minY, maxY),
    )
}

/**
 * Centres the popup horizontally on the tray anchor. On Windows the popup sits 12 px above the
 * anchor; elsewhere its top is the top of the usable area. macOS uses no margin, and centring is
 * off, so the result is always a clamp. Windows example: anchor (1700, 1030), a 360x500 popup and
 * usable 0,0,1920x1040 give the target (1520, 518), which the clamp leaves unchanged.
 */
internal fun trayPopupLocation(
    configuration: GraphicsConfiguration,
    anchor: Point,
    width: Int,
    height: Int,
): Point {
    val x = anchor.x - width / 2
    val y = if (Platform.os == OS.WINDOWS) anchor.y - height - 12 else usableScreenBounds(configuration).y
    return clampedPopupLocation(
        configuration,
        x,
        y,
        width,
        height,
        margin = if (Platform.os == OS.DARWIN) 0 else 8,
        centerOnInvalidWindowsTarget = false,
    )
}

/**
 * Loads the tray template PNG bytes for the native status item. It tries the thread's context
 * class loader first and the loader of AuthPopupController second, and throws
 * IllegalArgumentException when neither has the resource, which aborts setupTrayApp.
 */
private fun trayImageBytes(): ByteArray =
    Thread.currentThread().contextClassLoader
        .getResourceAsStream("assets/icon-tray-template.png")
        ?.use { it.readBytes() }
        ?: AuthPopupController::class.java.classLoader
            .getResourceAsStream("assets/icon-tray-template.png")
            ?.use { it.readBytes() }
        ?: throw IllegalArgumentException("Missing tray icon resource: assets/icon-tray-template.png")

// Non-daemon thread that blocks forever so the JVM stays alive for the native status item.
private fun keepMacNativeTrayAlive() {
    // Waits on a latch that nothing counts down, so the thread stays parked until it is
    // interrupted.
    val keepAlive = Thread {
        try {
            CountDownLatch(1).await()
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }
    }
    keepAlive.name = "mac-native-status-item-keepalive"
    // Only a non-daemon thread keeps the JVM running. An interrupt restores the interrupt flag and
    // lets the thread end.
    keepAlive.isDaemon = false
    keepAlive.start()
}

/**
 * On macOS any source image is redrawn into a 22x22 ARGB buffer with bicubic interpolation and
 * antialiasing, because trayImageAutoSize is false there. Other systems get the image unchanged
 * and leave scaling to AWT.
 */
private fun prepareTrayImage(image: Image): Image {
    if (Platform.os != OS.DARWIN) return image
    val size = 22
    val buffered = BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB)
    val graphics = buffered.createGraphics()
    try {
        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC)
        graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY)
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
        graphics.drawImage(image, 0, 0, buffered.width, buffered.height, null)
    } finally {
        // Disposed in finally so the Graphics is released even when drawing throws.
        graphics.dispose()
    }
    return buffered
}

/**
 * Keeps at most one device manager. An existing one makes this a no-op; otherwise
 * createDeviceManager fills deps.deviceManager and the new manager is started.
 */
fun startDeviceProcessing(deps: RootDependencies, resourcesDir: File) {
    if (deps.deviceManager != null) {
        return
    }
    deps.createDeviceManager(resourcesDir)
    val deviceManager = deps.deviceManager
    deviceManager?.start()
}

/**
 * Stops and forgets the manager, so the next startDeviceProcessing call creates a new one; with no
 * manager it just clears the field again. The shutdown sequence calls this only after taking the
 * connected device ids.
 */
fun stopDeviceProcessing(deps: RootDependencies) {
    val deviceManager = deps.deviceManager
    deviceManager?.stop()
    deps.deviceManager = null
}

/**
 * Runs the update watcher on the IO dispatcher for as long as the scope lives. Its callback may
 * come on any thread, so the popup is posted to the EDT.
 */
private fun CoroutineScope.startAutoupdateWatcher(updatePopup: UpdatePopupController): Job =
    launch(Dispatchers.IO) {
        agentUpdates.watch {
            SwingUtilities.invokeLater { showRequiredUpdatePopup(updatePopup) }
        }
    }

/**
 * Exchanges the browser callback for a station session and stores it through commit. The server
 * name is captured before the callback's region is applied and the base URL after it, so the check
 * inside the commit block sees whether the selected server changed while the request was in
 * flight. Returns false without calling the server when an update is already required, and
 * commit's result otherwise. Exceptions other than UpdateRequiredException propagate to the
 * caller.
 */
internal suspend fun linkDesktopStation(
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

    val linkingServerName = ServerConfig.selectedServer.serverName
    // Applied before the base URL is read, so linkingServerUrl is the regional URL this link uses.
    ServerConfig.selectedServer.setRegion(callback.region)
    val linkingServerUrl = ServerConfig.selectedServer.baseServerUrl

    try {
        val response = deps.authRepository.linkStation(
            LinkStationRequest(
                code = callback.code,
                userId = callback.userId,
                workspaceId = callback.workspaceId,
                stationId = callback.stationId,
                deviceId = deviceId,
                deviceName = deviceName,
                codeVerifier = callback.codeVerifier,
                operativeSystem = when (Platform.os) {
                    OS.WINDOWS -> "WINDOWS"
                    OS.DARWIN -> "MAC_OS"
                    else -> "UNKNOWN"
                }
            )
        )

        // Stops here if the login was cancelled during the request, so a cancelled attempt never
        // reaches commit and stores no token.
        currentCoroutineContext().ensureActive()

        // The block given to commit throws IllegalStateException from check when the server
        // changed or an update became required; how that exception is handled, and what Boolean
        // comes back, is up to the caller's commit.
        return commit {
            // The selected server must not have changed while the station was being linked
            check(
                !serverUpdateRequired &&
                        ServerConfig.selectedServer.serverName == linkingServerName &&
                        ServerConfig.selectedServer.baseServerUrl == linkingServerUrl
            )

            deps.authRepository.setCustomToken(
                sId = response.sessionId,
                wId = callback.workspaceId,
                stId = response.stationId,
                uid = response.userId,
                region = callback.region,
                deviceId = deviceId,
            )
        }
    } catch (_: UpdateRequiredException) {
        // An update-required reply sets the global flag, so later clicks and login attempts are
        // blocked as well.
        serverUpdateRequired = true
        SwingUtilities.invokeLater { showRequiredUpdatePopup(updatePopup) }
        return false
    }
}

/**
 * Builds a PKCE authorization URL with method S256: the four fixed parameters come first, then the
 * extra ones in map order. Only values are URL-encoded; keys are used as given. The separator
 * depends on the base: a base ending in "/auth" gets "?" and one that already has a query gets
 * "&", giving "...?redirect_uri=...&state=...".
 */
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

    val query = qParams.joinToString("&") { (key, value) ->
        "$key=${URLEncoder.encode(value, StandardCharsets.UTF_8)}"
    }
    val sep = if (baseUrl.contains('?')) '&' else '?'
    return "$baseUrl$sep$query"
}

fun openInDefaultBrowser(url: String) {
    runCatching {
        // runCatching is inline, so this return leaves openInDefaultBrowser itself once
        // Desktop.browse succeeds. An exception from the Desktop API is swallowed, and the code
        // falls through to the command-line openers.
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            Desktop.getDesktop().browse(URI(url)); return
        }
    }
    // Picks the opener from the os.name text: rundll32 on Windows, open on macOS and xdg-open
    // otherwise. The process is started without waiting for it, so only a failure to start the
    // command reaches the caller, wrapped in RuntimeException.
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

/**
 * Sends a heartbeat on the IO dispatcher after each interval plus jitter, until the scope is
 * cancelled or the pusher starts closing. Example: a 10,000 ms interval and a random 1,234 give an
 * 11,234 ms pause. Each send is capped at 15 s, and a timeout makes withTimeoutOrNull return null,
 * which counts as a normal round. A 401 HttpFailureException starts the unlinked handling and ends
 * the loop; any other error is printed and the loop continues.
 */
internal fun startAgentHeartbeat(
    scope: CoroutineScope,
    deps: RootDependencies,
    trayIcon: TrayIcon?,
    showLogin: () -> Unit,
    intervalMs: Long = 10_000
): Job = scope.launch(Dispatchers.IO) {
    val rnd = Random()

    while (isActive && !deps.pusherRepository.isClosing) {
        val unauthorized = try {
            withTimeoutOrNull(15_000) {
                AgentHeartbeatSender(deps).run()
            }
            false
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.printStackTrace()
            e is HttpFailureException && e.status == 401
        }

        if (unauthorized) {
            println("Heartbeat detected 401")
            // The unlinked handler runs as its own job in the same scope, so it keeps going after
            // this heartbeat job returns on the next line.
            scope.launch { AgentHeartbeatUnlinked(deps, trayIcon, showLogin).run() }
            return@launch
        }

        // Up to 2 s of random jitter on top of the interval
        delay((intervalMs + rnd.nextInt(2_000)).milliseconds)
    }
}

/**
 * Signs out and shows the unlinked notice inside NonCancellable, so both still happen if the
 * calling job is cancelled during sign-out. A sign-out failure is printed and the notice is shown
 * anyway, on the Swing dispatcher because it touches UI.
 */
internal suspend fun handleAgentUnlinked(
    deps: RootDependencies,
    trayIcon: TrayIcon?,
    showLogin: () -> Unit,
) {
    withContext(NonCancellable) {
        try {
            deps.authRepository.signOut()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        withContext(Dispatchers.Swing) {
            AgentUnlinkedNotice(showLogin, trayIcon).run()
        }
    }
}

private fun StringBuilder.appendInstallLine(line: String) {
    appendLine(line)
}

// Parses the numeric major.minor.patch core, ignoring pre-release and build suffixes.
private fun parseAgentVersion(value: String): List<Int>? {
    // Suffixes are cut first, so "2.3.1-beta+7" parses as [2, 3, 1], while anything other than
    // exactly three numeric parts, such as "2.3", gives null.
    val core = value.substringBefore('-').substringBefore('+')
    val parts = core.split('.')
    if (parts.size != 3) return null
    return parts.map { it.toIntOrNull() ?: return null }
}

private fun bundleName(agent: MacRunningAgent): CharSequence =
    agent.bundle.name

/**
 * Same as logMobileAgentInstallDebug without an error; logMainInstallOutput and logTrayDebugLine
 * below do exactly the same.
 */
internal fun logMainInstallStep(message: String) =
    logMobileAgentInstallDebug(message)

internal fun logMainInstallOutput(message: String) =
    logMobileAgentInstallDebug(message)

/**
 * Startup lines are recorded only on Windows, through logWindowsStartup; on other systems the
 * message is dropped.
 */
internal fun logTrayStartup(message: String) {
    if (Platform.os == OS.WINDOWS) {
        logWindowsStartup(message)
    }
}

internal fun logTrayDebugLine(message: String) =
    logMobileAgentInstallDebug(message)

/**
 * Hands the macOS click tracker the status item's current primary click, or null when no native
 * status item exists; the focus-loss point is not used.
 */
private fun trayPopupFocusDismissed(
    macPopupClick: MacTrayPopupClick,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    point: Point?,
) {
    macPopupClick.focusDismissed(macStatusItem.element?.currentPrimaryClick())
}

/**
 * Stores a copy, so later changes to the caller's mutable Point cannot move the saved anchor.
 */
private fun captureTrayPopupAnchor(trayPopupAnchor: AtomicReference<Point?>, point: Point) {
    trayPopupAnchor.set(Point(point))
}

/**
 * Returns a fresh copy, or null before the first tray click, so callers may change the point
 * freely.
 */
private fun currentTrayPopupAnchor(trayPopupAnchor: AtomicReference<Point?>): Point? =
    trayPopupAnchor.get()?.let { Point(it) }

// Runs the shutdown action on its own thread and always exits the process afterwards.
private fun quitAgent(shutdown: AgentShutdown, shutdownAction: AtomicReference<(() -> Unit)?>) {
    // Does nothing once shutdown is closing. The action runs off the calling thread because it
    // blocks in runBlocking until shutdown finishes, and the finally exits the process even when
    // the action throws or was never set.
    if (shutdown.isClosing) return
    Thread({
        try {
            shutdownAction.get()?.invoke()
        } finally {
            exitProcess(0)
        }
    }, "checkup-quit").start()
}

/**
 * Reuses the stored device id and generates a random UUID only when none is stored or it is blank.
 * The new id is saved, so later login URLs and link requests see the same value.
 */
internal fun currentDeviceId(deps: RootDependencies): String {
    val existing = deps.authManager.deviceId
    if (!existing.isNullOrBlank()) return existing
    return UUID.randomUUID().toString().also { deps.authManager.deviceId = it }
}

private fun onEdt(block: () -> Unit) {
    SwingUtilities.invokeLater(block)
}

private fun trayTooltip(online: Boolean): String =
    if (online) "Checkup Agent - Online" else "Checkup Agent - Offline"

/**
 * Posts the change to the EDT, where it records the status, sets the tooltip on whichever tray is
 * present and reapplies the auto-size setting on the AWT icon. Unlike showOnline and showLogin, it
 * leaves the login item and the menu untouched.
 */
internal fun setTrayOnline(
    lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    trayIcon: Ref.ObjectRef<TrayIcon?>,
    trayImageAutoSize: Boolean,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    online: Boolean,
) {
    onEdt {
        lastOnlineStatus.element = online
        trayIcon.element?.toolTip = trayTooltip(online)
        trayIcon.element?.isImageAutoSize = trayImageAutoSize
        macStatusItem.element?.updateTooltip(trayTooltip(online))
    }
}

/**
 * Puts the UI into the required-update state: it sets the flag, cancels any browser login, hides
 * the preparation window and every popup except the update one, clears the login-in-progress flag
 * and shows the update popup. It touches Swing components, so callers run it on the EDT or the
 * Swing dispatcher.
 */
private fun blockForRequiredUpdate(
    browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    preparationWindow: PreparationWindowController?,
    loginInProgress: AtomicBoolean,
    unlinkPopup: UnlinkPopupController,
    authPopup: AuthPopupController,
    loggedPopup: LoggedPopupController,
    codePopup: CodePopupController,
    labelPrinterPopup: LabelPrinterPopupController,
    updatePopup: UpdatePopupController,
) {
    serverUpdateRequired = true
    browserLogin.element?.cancel()
    preparationWindow?.hide()
    loginInProgress.set(false)
    unlinkPopup.hide()
    authPopup.hide()
    loggedPopup.hide()
    codePopup.hide()
    labelPrinterPopup.hide()
    showRequiredUpdatePopup(updatePopup)
}

// Checks the agent version against the server minimum. Shows the required-update state and returns false
// when blocked; returns true when compatible or when the server could not be reached.
private suspend fun ensureAgentVersionCompatible(
    dependencies: RootDependencies,
    browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    preparationWindow: PreparationWindowController?,
    loginInProgress: AtomicBoolean,
    unlinkPopup: UnlinkPopupController,
    authPopup: AuthPopupController,
    loggedPopup: LoggedPopupController,
    codePopup: CodePopupController,
    labelPrinterPopup: LabelPrinterPopupController,
    updatePopup: UpdatePopupController,
): Boolean {
    // The server name and URL are read only for the log line below.
    val serverName = ServerConfig.selectedServer.serverName
    val serverBaseUrl = ServerConfig.selectedServer.baseServerUrl
    println(
        "Agent version gate check started -> agentVersion=${BuildKonfig.agentVersion} server=$serverName baseUrl=$serverBaseUrl serverUpdateRequired=$serverUpdateRequired",
    )

    // The cached flag blocks at once without any network call.
    if (serverUpdateRequired) {
        println("Agent version gate blocked from cached required-update flag")
        withContext(Dispatchers.Swing) {
            blockForRequiredUpdate(
                browserLogin = browserLogin,
                preparationWindow = preparationWindow,
                loginInProgress = loginInProgress,
                unlinkPopup = unlinkPopup,
                authPopup = authPopup,
                loggedPopup = loggedPopup,
                codePopup = codePopup,
                labelPrinterPopup = labelPrinterPopup,
                updatePopup = updatePopup,
            )
        }
        return false
    }

    // A successful response is compared locally with isAgentVersionBelowMinimum, and an
    // UpdateRequiredException from the server also blocks. HTTP and network failures let the login
    // continue. Any other exception propagates to startLoginFlow, which reports a sign-in failure.
    return try {
        val minimum = dependencies.authRepository.getMinimumAgentVersion()
        val minimumVersion = minimum.minAgentVersion
        val belowMinimum = isAgentVersionBelowMinimum(BuildKonfig.agentVersion, minimumVersion)
        println("Agent version gate minimum version response -> agentVersion=${BuildKonfig.agentVersion} minAgentVersion=$minimumVersion belowMinimum=$belowMinimum")
        if (belowMinimum) {
            withContext(Dispatchers.Swing) {
                blockForRequiredUpdate(
                    browserLogin = browserLogin,
                    preparationWindow = preparationWindow,
                    loginInProgress = loginInProgress,
                    unlinkPopup = unlinkPopup,
                    authPopup = authPopup,
                    loggedPopup = loggedPopup,
                    codePopup = codePopup,
                    labelPrinterPopup = labelPrinterPopup,
                    updatePopup = updatePopup,
                )
            }
            false
        } else {
            true
        }
    } catch (error: UpdateRequiredException) {
        println("Agent version gate blocked by server -> agentVersion=${BuildKonfig.agentVersion} payload=${error.payload}")
        withContext(Dispatchers.Swing) {
            blockForRequiredUpdate(
                browserLogin = browserLogin,
                preparationWindow = preparationWindow,
                loginInProgress = loginInProgress,
                unlinkPopup = unlinkPopup,
                authPopup = authPopup,
                loggedPopup = loggedPopup,
                codePopup = codePopup,
                labelPrinterPopup = labelPrinterPopup,
                updatePopup = updatePopup,
            )
        }
        false
    } catch (error: HttpFailureException) {
        println("Agent version gate allowed after HTTP failure -> status=${error.status} payload=${error.payload} agentVersion=${BuildKonfig.agentVersion}")
        true
    } catch (error: NetworkFailureException) {
        println("Agent version gate allowed after network failure -> error=${error.cause?.message} agentVersion=${BuildKonfig.agentVersion}")
        true
    }
}

// Tray login flow: starting the browser login, showing the auth popup, and keeping
// the tray icon, its tooltip and the login menu item in sync with online status.

// Login URL for the loopback auth server, tagged with this device and its OS.
internal fun loginUrl(dependencies: RootDependencies, loopback: AuthServer): String = buildLoginUrl(
    "${ServerConfig.selectedServer.baseWebUrl}/auth",
    loopback.redirectUri,
    loopback.state,
    loopback.codeChallenge,
    mapOf(
        "device_id" to currentDeviceId(dependencies),
        "so" to Platform.os.name,
    ),
)

/**
 * Allows one login attempt at a time: compareAndSet lets only the first caller through until the
 * flag is cleared. The browser opens only when the flow is not already Linking, the version gate
 * passes and shutdown has not begun.
 */
private fun startLoginFlow(
    loginInProgress: AtomicBoolean,
    appScope: CoroutineScope,
    loginFlow: DesktopBrowserLogin,
    shutdown: AgentShutdown,
    dependencies: RootDependencies,
    browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    preparationWindow: PreparationWindowController?,
    unlinkPopup: UnlinkPopupController,
    authPopup: AuthPopupController,
    loggedPopup: LoggedPopupController,
    codePopup: CodePopupController,
    labelPrinterPopup: LabelPrinterPopupController,
    updatePopup: UpdatePopupController,
) {
    if (!loginInProgress.compareAndSet(false, true)) {
        return
    }
    // The version check runs off the EDT; the in-progress flag is cleared
    // however the attempt ends.
    appScope.launch {
        // While the flow is Linking, && skips the version check and compatible is false, so a
        // click during linking neither queries the server nor opens another browser.
        try {
            val compatible = loginFlow.state.value != BrowserLoginState.Linking &&
                    ensureAgentVersionCompatible(
                        dependencies, browserLogin, preparationWindow, loginInProgress,
                        unlinkPopup, authPopup, loggedPopup, codePopup,
                        labelPrinterPopup, updatePopup,
                    )
            if (compatible && !shutdown.isClosing) loginFlow.open()
        } catch (ce: CancellationException) {
            throw ce // structured concurrency: never swallow cancellation
        } catch (error: Exception) {
            // Any ordinary failure, from the version gate or from loginFlow.open, is reported
            // through reportSignInFailure on the Swing dispatcher.
            withContext(Dispatchers.Swing) { reportSignInFailure(preparationWindow) }
        } finally {
            loginInProgress.set(false)
        }
    }
}

/**
 * Login UI entry for tray clicks and menu items. A required update leads to the update state
 * instead, and an authorized agent gets nothing. Otherwise the popup opens at the last tray click,
 * and its action runs startLoginFlow with the same holders.
 */
internal fun showAuthPopup(

    dependencies: RootDependencies,
    preparationWindow: PreparationWindowController?,
    authPopup: AuthPopupController,
    browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    loginInProgress: AtomicBoolean,
    unlinkPopup: UnlinkPopupController,
    loggedPopup: LoggedPopupController,
    codePopup: CodePopupController,
    labelPrinterPopup: LabelPrinterPopupController,
    updatePopup: UpdatePopupController,
    lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    trayIcon: Ref.ObjectRef<java.awt.TrayIcon?>,
    trayImageAutoSize: Boolean,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    trayPopupAnchor: AtomicReference<java.awt.Point?>,
    appScope: CoroutineScope,
    loginFlow: DesktopBrowserLogin,
    shutdown: AgentShutdown,
) {
    if (serverUpdateRequired) {
        blockForRequiredUpdate(
            browserLogin, preparationWindow, loginInProgress, unlinkPopup, authPopup,
            loggedPopup, codePopup, labelPrinterPopup, updatePopup,
        )
        return
    }
    // Returns silently when already authorized, leaving the tray status as it is.
    if (dependencies.authManager.authStateFlow.value is AuthState.Authorized) return
    // Mark the tray offline before showing any login UI.
    setTrayOnline(lastOnlineStatus, trayIcon, trayImageAutoSize, macStatusItem, online = false)
    // While the preparation window exists, it is shown instead of the auth popup.
    if (preparationWindow != null) {
        preparationWindow.show()
        return
    }
    // The anchor is null before the first tray click, and placement in that case is up to
    // AuthPopupController.
    authPopup.show(currentTrayPopupAnchor(trayPopupAnchor)) {
        startLoginFlow(
            loginInProgress,
            appScope,
            loginFlow,
            shutdown,
            dependencies,
            browserLogin,
            preparationWindow,
            unlinkPopup,
            authPopup,
            loggedPopup,
            codePopup,
            labelPrinterPopup,
            updatePopup,
        )
    }
}

/**
 * Points the Swing login item at the auth popup. All current listeners are removed first, so
 * repeated calls from showLoginNow replace the handler instead of stacking one per call. The
 * update flag is read when the item is clicked, not when it is wired.
 */
private fun wireLoginItemForPopup(
    loginOrStatusSwing: JMenuItem,
    updatePopup: UpdatePopupController,
    dependencies: RootDependencies,
    preparationWindow: PreparationWindowController?,
    authPopup: AuthPopupController,
    browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    loginInProgress: AtomicBoolean,
    unlinkPopup: UnlinkPopupController,
    loggedPopup: LoggedPopupController,
    codePopup: CodePopupController,
    labelPrinterPopup: LabelPrinterPopupController,
    lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    trayIcon: Ref.ObjectRef<java.awt.TrayIcon?>,
    trayImageAutoSize: Boolean,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    trayPopupAnchor: AtomicReference<java.awt.Point?>,
    appScope: CoroutineScope,
    loginFlow: DesktopBrowserLogin,
    shutdown: AgentShutdown,
) {
    loginOrStatusSwing.actionListeners.forEach { loginOrStatusSwing.removeActionListener(it) }
    loginOrStatusSwing.addActionListener {
        if (serverUpdateRequired) {
            showRequiredUpdatePopup(updatePopup)
        } else {
            showAuthPopup(
                dependencies = dependencies,
                preparationWindow = preparationWindow,
                authPopup = authPopup,
                browserLogin = browserLogin,
                loginInProgress = loginInProgress,
                unlinkPopup = unlinkPopup,
                loggedPopup = loggedPopup,
                codePopup = codePopup,
                labelPrinterPopup = labelPrinterPopup,
                updatePopup = updatePopup,
                lastOnlineStatus = lastOnlineStatus,
                trayIcon = trayIcon,
                trayImageAutoSize = trayImageAutoSize,
                macStatusItem = macStatusItem,
                trayPopupAnchor = trayPopupAnchor,
                appScope = appScope,
                loginFlow = loginFlow,
                shutdown = shutdown,
            )
        }
    }
}

/**
 * Turns the login item into a disabled "Status: Online" label, records online, updates both tray
 * tooltips and rebuilds the menu. It must run on the EDT; showOnline is the wrapper that posts it
 * there.
 */
private fun showOnlineNow(
    loginOrStatusSwing: JMenuItem,
    lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    trayIcon: Ref.ObjectRef<java.awt.TrayIcon?>,
    trayImageAutoSize: Boolean,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    refreshNativeTrayMenu: Ref.ObjectRef<(() -> Unit)?>,
) {
    loginOrStatusSwing.text = "Status: Online"
    loginOrStatusSwing.isEnabled = false
    lastOnlineStatus.element = true
    trayIcon.element?.toolTip = trayTooltip(true)
    trayIcon.element?.isImageAutoSize = trayImageAutoSize
    macStatusItem.element?.updateTooltip(trayTooltip(true))
    refreshNativeTrayMenu.element?.invoke()
}

/**
 * Posts showOnlineNow to the EDT, so callers on any thread can use it.
 */
internal fun showOnline(
    loginOrStatusSwing: JMenuItem,
    lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    trayIcon: Ref.ObjectRef<java.awt.TrayIcon?>,
    trayImageAutoSize: Boolean,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    refreshNativeTrayMenu: Ref.ObjectRef<(() -> Unit)?>,
) = onEdt {
    showOnlineNow(loginOrStatusSwing, lastOnlineStatus, trayIcon, trayImageAutoSize, macStatusItem, refreshNativeTrayMenu)
}

/**
 * Returns early when an update is required, leaving the item and status unchanged. Otherwise it
 * re-enables the Login item, records offline, updates tooltips and the menu, and shows the
 * "offline" balloon only when the previous status was true. Example: true followed by this call
 * shows the balloon, while null (never tested) or false does not. The balloon needs an AWT icon,
 * so a macOS native status item never shows it.
 */
private fun showLoginNow(
    updatePopup: UpdatePopupController,
    lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    loginOrStatusSwing: JMenuItem,
    trayIcon: Ref.ObjectRef<java.awt.TrayIcon?>,
    trayImageAutoSize: Boolean,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    refreshNativeTrayMenu: Ref.ObjectRef<(() -> Unit)?>,

    dependencies: RootDependencies,
    preparationWindow: PreparationWindowController?,
    authPopup: AuthPopupController,
    browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    loginInProgress: AtomicBoolean,
    unlinkPopup: UnlinkPopupController,
    loggedPopup: LoggedPopupController,
    codePopup: CodePopupController,
    labelPrinterPopup: LabelPrinterPopupController,
    trayPopupAnchor: AtomicReference<java.awt.Point?>,
    appScope: CoroutineScope,
    loginFlow: DesktopBrowserLogin,
    shutdown: AgentShutdown,
) {
    if (serverUpdateRequired) {
        showRequiredUpdatePopup(updatePopup)
        return
    }
    val wasOnline = lastOnlineStatus.element == true
    loginOrStatusSwing.text = "Login"
    loginOrStatusSwing.isEnabled = true
    wireLoginItemForPopup(
        loginOrStatusSwing = loginOrStatusSwing,
        updatePopup = updatePopup,
        dependencies = dependencies,
        preparationWindow = preparationWindow,
        authPopup = authPopup,
        browserLogin = browserLogin,
        loginInProgress = loginInProgress,
        unlinkPopup = unlinkPopup,
        loggedPopup = loggedPopup,
        codePopup = codePopup,
        labelPrinterPopup = labelPrinterPopup,
        lastOnlineStatus = lastOnlineStatus,
        trayIcon = trayIcon,
        trayImageAutoSize = trayImageAutoSize,
        macStatusItem = macStatusItem,
        trayPopupAnchor = trayPopupAnchor,
        appScope = appScope,
        loginFlow = loginFlow,
        shutdown = shutdown,
    )
    lastOnlineStatus.element = false
    trayIcon.element?.toolTip = trayTooltip(false)
    trayIcon.element?.isImageAutoSize = trayImageAutoSize
    macStatusItem.element?.updateTooltip(trayTooltip(false))
    refreshNativeTrayMenu.element?.invoke()
    if (wasOnline) {
        trayIcon.element?.displayMessage(
            "Checkup Diagnostics Agent",
            "Agent is offline",
            TrayIcon.MessageType.NONE,
        )
    }
}

/**
 * Posts showLoginNow to the EDT, so it runs after the current event handler has finished.
 */
internal fun showLogin(
    updatePopup: UpdatePopupController,
    lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    loginOrStatusSwing: JMenuItem,
    trayIcon: Ref.ObjectRef<java.awt.TrayIcon?>,
    trayImageAutoSize: Boolean,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    refreshNativeTrayMenu: Ref.ObjectRef<(() -> Unit)?>,

    dependencies: RootDependencies,
    preparationWindow: PreparationWindowController?,
    authPopup: AuthPopupController,
    browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    loginInProgress: AtomicBoolean,
    unlinkPopup: UnlinkPopupController,
    loggedPopup: LoggedPopupController,
    codePopup: CodePopupController,
    labelPrinterPopup: LabelPrinterPopupController,
    trayPopupAnchor: AtomicReference<java.awt.Point?>,
    appScope: CoroutineScope,
    loginFlow: DesktopBrowserLogin,
    shutdown: AgentShutdown,
) = onEdt {
    showLoginNow(
        updatePopup,
        lastOnlineStatus,
        loginOrStatusSwing,
        trayIcon,
        trayImageAutoSize,
        macStatusItem,
        refreshNativeTrayMenu,
        dependencies,
        preparationWindow,
        authPopup,
        browserLogin,
        loginInProgress,
        unlinkPopup,
        loggedPopup,
        codePopup,
        labelPrinterPopup,
        trayPopupAnchor,
        appScope,
        loginFlow,
        shutdown,
    )
}

/**
 * The watcher Job is discarded; it stops only when appScope is cancelled during shutdown.
 */
private fun startUpdateChecks(
    appScope: CoroutineScope,
    updatePopup: UpdatePopupController,
) {
    appScope.startAutoupdateWatcher(updatePopup)
}

/**
 * Handles a right click or menu request, resetting both click trackers first. With a required or
 * available update, every window is hidden and the update popup is shown. Otherwise all popups
 * close, including the update popup, while the preparation window is left as it is.
 */
private fun handleSecondaryTrayClick(
    windowsPopupClick: WindowsTrayPopupClick,
    macPopupClick: MacTrayPopupClick,
    preparationWindow: PreparationWindowController?,
    unlinkPopup: UnlinkPopupController,
    authPopup: AuthPopupController,
    loggedPopup: LoggedPopupController,
    codePopup: CodePopupController,
    labelPrinterPopup: LabelPrinterPopupController,
    updatePopup: UpdatePopupController,
) {
    windowsPopupClick.reset()
    macPopupClick.reset()

    if (serverUpdateRequired || agentUpdates.available != null) {
        preparationWindow?.hide()
        unlinkPopup.hide()
        authPopup.hide()
        loggedPopup.hide()
        codePopup.hide()
        labelPrinterPopup.hide()
        showRequiredUpdatePopup(updatePopup)
    } else {
        if (unlinkPopup.isVisible) {
            unlinkPopup.hide()
        }
        authPopup.hide()
        loggedPopup.hide()
        updatePopup.hide()
        codePopup.hide()
        labelPrinterPopup.hide()
    }
}

/**
 * Builds the tray and runs on the EDT. macOS first tries a native status item and returns if it
 * exists. Otherwise an AWT TrayIcon is created, its menu builder, login item, quit item and mouse
 * listener are wired, and it is added to the system tray. On the native path the Swing login and
 * quit items are not wired here; update checks start on either path.
 */
@Suppress("UnsafeCallOnNullableType")
private fun setupTrayApp(
    windowsMenuMonitor: Ref.ObjectRef<WindowsTrayMenuMonitor?>,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    refreshNativeTrayMenu: Ref.ObjectRef<(() -> Unit)?>,
    trayIcon: Ref.ObjectRef<TrayIcon?>,
    trayTemplateIcon: Image,
    quitSwing: JMenuItem,
    preparationWindow: PreparationWindowController?,
    loginOrStatusSwing: JMenuItem,
    dependencies: RootDependencies,
    loginFlow: DesktopBrowserLogin,
    appScope: CoroutineScope,
    trayPopupAnchor: AtomicReference<Point?>,
    unlinkPopup: UnlinkPopupController,
    shutdown: AgentShutdown,
    authPopup: AuthPopupController,
    loggedPopup: LoggedPopupController,
    windowsPopupClick: WindowsTrayPopupClick,
    trayImageAutoSize: Boolean,
    browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    loginInProgress: AtomicBoolean,
    codePopup: CodePopupController,
    labelPrinterPopup: LabelPrinterPopupController,
    updatePopup: UpdatePopupController,
    shutdownAction: AtomicReference<(() -> Unit)?>,
    macPopupClick: MacTrayPopupClick,
    lastOnlineStatus: Ref.ObjectRef<Boolean?>,
) {
    // The tray menu, rebuilt from the current state each time the native or AWT menu asks.
    val trayMenuItems = TrayMenuItemsSupplier(
        preparationWindow = preparationWindow,
        dependencies = dependencies,
        loginFlow = loginFlow,
        appScope = appScope,
        trayPopupAnchor = trayPopupAnchor,
        unlinkPopup = unlinkPopup,
        shutdown = shutdown,
        authPopup = authPopup,
        loggedPopup = loggedPopup,
        trayIcon = trayIcon,
        lastOnlineStatus = lastOnlineStatus,
        trayImageAutoSize = trayImageAutoSize,
        macStatusItem = macStatusItem,
        browserLogin = browserLogin,
        loginInProgress = loginInProgress,
        codePopup = codePopup,
        labelPrinterPopup = labelPrinterPopup,
        updatePopup = updatePopup,
        shutdownAction = shutdownAction,
    )
    // The native item takes its menu from trayMenuItems and reports location, primary clicks, menu
    // requests and app deactivation through the callbacks below; when createOrNull returns null,
    // control drops through to the AWT code.
    if (Platform.os == OS.DARWIN) {
        val nativeTray =
            MacNativeStatusItem.createOrNull(
                imageBytes = trayImageBytes(),
                menuItems = trayMenuItems,
                onStatusItemInteraction = { location ->
                    onTrayPopupLocation(trayPopupAnchor, codePopup, location)
                },
                onPrimaryClick = { pressCount ->
                    onMacTrayPress(
                        macPopupClick = macPopupClick,
                        authPopup = authPopup,
                        loggedPopup = loggedPopup,
                        preparationWindow = preparationWindow,
                        unlinkPopup = unlinkPopup,
                        codePopup = codePopup,
                        labelPrinterPopup = labelPrinterPopup,
                        updatePopup = updatePopup,
                        dependencies = dependencies,
                        loginFlow = loginFlow,
                        appScope = appScope,
                        trayPopupAnchor = trayPopupAnchor,
                        shutdown = shutdown,
                        trayIcon = trayIcon,
                        lastOnlineStatus = lastOnlineStatus,
                        trayImageAutoSize = trayImageAutoSize,
                        macStatusItem = macStatusItem,
                        browserLogin = browserLogin,
                        loginInProgress = loginInProgress,
                        pressCount = pressCount,
                    )
                },
                shouldOpenMenu = {
                    val updateAvailable = serverUpdateRequired || agentUpdates.available != null
                    SwingUtilities.invokeLater {
                        // shouldOpenMenu must answer at once, so the update state is read on the
                        // calling thread and the popup handling is posted to the EDT separately.
                        handleSecondaryTrayClick(
                            windowsPopupClick = windowsPopupClick,
                            macPopupClick = macPopupClick,
                            preparationWindow = preparationWindow,
                            unlinkPopup = unlinkPopup,
                            authPopup = authPopup,
                            loggedPopup = loggedPopup,
                            codePopup = codePopup,
                            labelPrinterPopup = labelPrinterPopup,
                            updatePopup = updatePopup,
                        )
                    }
                    // The native menu is only shown while no update is pending.
                    !updateAvailable
                },
                onApplicationDeactivated = { codePopup.hide() },
            )
        // Publishes the native item in the shared holders, points refreshNativeTrayMenu at its
        // refreshMenu and starts with the offline tooltip until the auth state says otherwise.
        if (nativeTray != null) {
            macStatusItem.element = nativeTray
            refreshNativeTrayMenu.element =
                nativeTray::refreshMenu

            nativeTray.updateTooltip(trayTooltip(false))
            refreshNativeTrayMenu.element?.invoke()
            if (!BuildKonfig.isProd) {
                println("macOS native tray initialized -> ${nativeTray.displayState()}")
            }
            startUpdateChecks(appScope, updatePopup)
            keepMacNativeTrayAlive()
            return
        }
    }

    // Reached on Windows, on any other non-macOS system, and on macOS when the native status item
    // could not be created.
    if (!SystemTray.isSupported()) {
        throw IllegalArgumentException("system tray not supported")
    }
    if (Platform.os == OS.WINDOWS) {
        // The menu monitor starts before the icon exists because the Windows icon asks it, through
        // consumeWindowsContext, whether to suppress a context-menu request; without a monitor
        // nothing is suppressed.
        windowsMenuMonitor.element = WindowsTrayMenuMonitor.start(::println)
    }
    val tray = SystemTray.getSystemTray()
    trayIcon.element =
        if (Platform.os == OS.WINDOWS) {
            WindowsTrayIcon(
                image = trayTemplateIcon,
                tooltip = trayTooltip(false),
                suppressContextRequest = { consumeWindowsContext(windowsMenuMonitor, it) },
            )
        } else {
            // Other systems, including macOS without the native item, get a plain AWT TrayIcon.
            TrayIcon(trayTemplateIcon, trayTooltip(false))
        }.apply {
            isImageAutoSize = trayImageAutoSize
        }

    // Rebuilds the AWT popup menu from the current state. There is no menu while an update is
    // pending or auth is still Checking; otherwise a new menu is built from trayMenuItems, styled
    // for Windows there. A null popupMenu means a right click shows no AWT menu and only the mouse
    // listener reacts.
    refreshNativeTrayMenu.element = {
        trayIcon.element?.popupMenu =
            if (serverUpdateRequired || agentUpdates.available != null) {
                null
            } else {
                if (dependencies.authManager.authStateFlow.value is AuthState.Checking) {
                    null
                } else {
                    nativeTrayMenu(
                        items = trayMenuItems(),
                        windowsStyle = Platform.os == OS.WINDOWS,
                    )
                }
            }
    }
    // Initial build of the menu. Later calls come from the mouse listener and login changes.
    refreshNativeTrayMenu.element?.invoke()

    wireLoginItemForPopup(
        loginOrStatusSwing = loginOrStatusSwing,
        updatePopup = updatePopup,
        dependencies = dependencies,
        preparationWindow = preparationWindow,
        authPopup = authPopup,
        browserLogin = browserLogin,
        loginInProgress = loginInProgress,
        unlinkPopup = unlinkPopup,
        loggedPopup = loggedPopup,
        codePopup = codePopup,
        labelPrinterPopup = labelPrinterPopup,
        lastOnlineStatus = lastOnlineStatus,
        trayIcon = trayIcon,
        trayImageAutoSize = trayImageAutoSize,
        macStatusItem = macStatusItem,
        trayPopupAnchor = trayPopupAnchor,
        appScope = appScope,
        loginFlow = loginFlow,
        shutdown = shutdown,
    )
    // The Swing quit item takes the same quitAgent path as the menu's Quit entry.
    quitSwing.addActionListener { quitAgent(shutdown, shutdownAction) }

    // trayIcon.element was assigned earlier on this path, so the non-null assertion holds here.
    trayIcon.element!!.addMouseListener(
        TrayMouseListener(
            windowsPopupClick = windowsPopupClick,
            refreshNativeTrayMenu = refreshNativeTrayMenu,
            authPopup = authPopup,
            loggedPopup = loggedPopup,
            codePopup = codePopup,
            trayPopupAnchor = trayPopupAnchor,
            macPopupClick = macPopupClick,
            preparationWindow = preparationWindow,
            unlinkPopup = unlinkPopup,
            labelPrinterPopup = labelPrinterPopup,
            updatePopup = updatePopup,
            dependencies = dependencies,
            loginFlow = loginFlow,
            appScope = appScope,
            shutdown = shutdown,
            trayIcon = trayIcon,
            lastOnlineStatus = lastOnlineStatus,
            trayImageAutoSize = trayImageAutoSize,
            macStatusItem = macStatusItem,
            browserLogin = browserLogin,
            loginInProgress = loginInProgress,
        ),
    )

    tray.add(trayIcon.element)
    if (!BuildKonfig.isProd) {
        println("AWT tray initialized -> platform=${Platform.os} iconAdded=true")
    }
    startUpdateChecks(appScope, updatePopup)
}

/**
 * Stores the anchor at once on the calling thread, so a popup opened by the same interaction finds
 * it, and hides the code popup on the EDT.
 */
private fun onTrayPopupLocation(
    trayPopupAnchor: AtomicReference<Point?>,
    codePopup: CodePopupController,
    location: Point,
) {
    captureTrayPopupAnchor(trayPopupAnchor, location)
    SwingUtilities.invokeLater { codePopup.hide() }
}

/**
 * Moves the native click onto the EDT, where all popup handling happens.
 */
private fun onMacTrayPress(
    macPopupClick: MacTrayPopupClick,
    authPopup: AuthPopupController,
    loggedPopup: LoggedPopupController,
    preparationWindow: PreparationWindowController?,
    unlinkPopup: UnlinkPopupController,
    codePopup: CodePopupController,
    labelPrinterPopup: LabelPrinterPopupController,
    updatePopup: UpdatePopupController,
    dependencies: RootDependencies,
    loginFlow: DesktopBrowserLogin,
    appScope: CoroutineScope,
    trayPopupAnchor: AtomicReference<Point?>,
    shutdown: AgentShutdown,
    trayIcon: Ref.ObjectRef<TrayIcon?>,
    lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    trayImageAutoSize: Boolean,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    loginInProgress: AtomicBoolean,
    pressCount: Long,
) {
    SwingUtilities.invokeLater {
        handleMacPrimaryPress(
            macPopupClick = macPopupClick,
            authPopup = authPopup,
            loggedPopup = loggedPopup,
            preparationWindow = preparationWindow,
            unlinkPopup = unlinkPopup,
            codePopup = codePopup,
            labelPrinterPopup = labelPrinterPopup,
            updatePopup = updatePopup,
            dependencies = dependencies,
            loginFlow = loginFlow,
            appScope = appScope,
            trayPopupAnchor = trayPopupAnchor,
            shutdown = shutdown,
            trayIcon = trayIcon,
            lastOnlineStatus = lastOnlineStatus,
            trayImageAutoSize = trayImageAutoSize,
            macStatusItem = macStatusItem,
            browserLogin = browserLogin,
            loginInProgress = loginInProgress,
            pressCount = pressCount,
        )
    }
}

/**
 * primaryClick receives the press count and whether a status popup is open, and its answer decides
 * whether this click only closes the open popup.
 */
private fun handleMacPrimaryPress(
    macPopupClick: MacTrayPopupClick,
    authPopup: AuthPopupController,
    loggedPopup: LoggedPopupController,
    preparationWindow: PreparationWindowController?,
    unlinkPopup: UnlinkPopupController,
    codePopup: CodePopupController,
    labelPrinterPopup: LabelPrinterPopupController,
    updatePopup: UpdatePopupController,
    dependencies: RootDependencies,
    loginFlow: DesktopBrowserLogin,
    appScope: CoroutineScope,
    trayPopupAnchor: AtomicReference<Point?>,
    shutdown: AgentShutdown,
    trayIcon: Ref.ObjectRef<TrayIcon?>,
    lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    trayImageAutoSize: Boolean,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    loginInProgress: AtomicBoolean,
    pressCount: Long,
) {
    handlePrimaryTrayClick(
        preparationWindow = preparationWindow,
        unlinkPopup = unlinkPopup,
        authPopup = authPopup,
        loggedPopup = loggedPopup,
        codePopup = codePopup,
        labelPrinterPopup = labelPrinterPopup,
        updatePopup = updatePopup,
        dependencies = dependencies,
        appScope = appScope,
        lastOnlineStatus = lastOnlineStatus,
        trayIcon = trayIcon,
        trayImageAutoSize = trayImageAutoSize,
        macStatusItem = macStatusItem,
        trayPopupAnchor = trayPopupAnchor,
        browserLogin = browserLogin,
        loginInProgress = loginInProgress,
        loginFlow = loginFlow,
        shutdown = shutdown,
        closePopupForClick =
            macPopupClick.primaryClick(
                pressCount = pressCount,
                popupVisible = authPopup.isVisible || loggedPopup.isVisible,
            ),
    )
}

/**
 * Returns false when no monitor exists, which lets the context request through.
 */
private fun consumeWindowsContext(
    windowsMenuMonitor: Ref.ObjectRef<WindowsTrayMenuMonitor?>,
    it: Long,
): Boolean = windowsMenuMonitor.element?.consumeContextRequest(it) ?: false

/**
 * Builds a MouseAdapter that sends presses to handleTrayMouseClick and rebuilds the menu on a
 * right-button or popup-trigger release.
 */
private fun trayMouseListener(
    refreshNativeTrayMenu: Ref.ObjectRef<(() -> Unit)?>,
    codePopup: CodePopupController,
    windowsPopupClick: WindowsTrayPopupClick,
    authPopup: AuthPopupController,
    loggedPopup: LoggedPopupController,
    trayPopupAnchor: AtomicReference<Point?>,
    macPopupClick: MacTrayPopupClick,
    preparationWindow: PreparationWindowController?,
    unlinkPopup: UnlinkPopupController,
    labelPrinterPopup: LabelPrinterPopupController,
    updatePopup: UpdatePopupController,
    dependencies: RootDependencies,
    loginFlow: DesktopBrowserLogin,
    appScope: CoroutineScope,
    shutdown: AgentShutdown,
    trayIcon: Ref.ObjectRef<TrayIcon?>,
    lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    trayImageAutoSize: Boolean,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    loginInProgress: AtomicBoolean,
) = object : java.awt.event.MouseAdapter() {
    override fun mousePressed(e: MouseEvent) {
        handleTrayMouseClick(
            codePopup = codePopup,
            windowsPopupClick = windowsPopupClick,
            authPopup = authPopup,
            loggedPopup = loggedPopup,
            trayPopupAnchor = trayPopupAnchor,
            macPopupClick = macPopupClick,
            preparationWindow = preparationWindow,
            unlinkPopup = unlinkPopup,
            labelPrinterPopup = labelPrinterPopup,
            updatePopup = updatePopup,
            dependencies = dependencies,
            loginFlow = loginFlow,
            appScope = appScope,
            shutdown = shutdown,
            trayIcon = trayIcon,
            lastOnlineStatus = lastOnlineStatus,
            trayImageAutoSize = trayImageAutoSize,
            macStatusItem = macStatusItem,
            browserLogin = browserLogin,
            loginInProgress = loginInProgress,
            event = e,
        )
    }

    override fun mouseReleased(e: MouseEvent) {
        if (serverUpdateRequired) {
            showRequiredUpdatePopup(updatePopup)
            return
        }
        // Some platforms report the popup trigger on release, so the menu is rebuilt here to match
        // the state at that moment; with an update required, the update popup shows instead.
        if (e.isPopupTrigger || SwingUtilities.isRightMouseButton(e)) {
            refreshNativeTrayMenu.element?.invoke()
        }
    }
}

/**
 * Every press records its screen location as the popup anchor and closes the code popup before
 * branching. The right button or a popup trigger goes to the secondary handler, the left button to
 * the primary one, and a middle button does nothing more.
 */
@Suppress("LongParameterList")
internal fun handleTrayMouseClick(
    codePopup: CodePopupController,
    windowsPopupClick: WindowsTrayPopupClick,
    authPopup: AuthPopupController,
    loggedPopup: LoggedPopupController,
    trayPopupAnchor: AtomicReference<Point?>,
    macPopupClick: MacTrayPopupClick,
    preparationWindow: PreparationWindowController?,
    unlinkPopup: UnlinkPopupController,
    labelPrinterPopup: LabelPrinterPopupController,
    updatePopup: UpdatePopupController,
    dependencies: RootDependencies,
    loginFlow: DesktopBrowserLogin,
    appScope: CoroutineScope,
    shutdown: AgentShutdown,
    trayIcon: Ref.ObjectRef<TrayIcon?>,
    lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    trayImageAutoSize: Boolean,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    loginInProgress: AtomicBoolean,
    event: MouseEvent,
) {
    captureTrayPopupAnchor(trayPopupAnchor, event.locationOnScreen)
    codePopup.hide()
    if (event.isPopupTrigger || SwingUtilities.isRightMouseButton(event)) {
        handleSecondaryTrayClick(
            windowsPopupClick = windowsPopupClick,
            macPopupClick = macPopupClick,
            preparationWindow = preparationWindow,
            unlinkPopup = unlinkPopup,
            authPopup = authPopup,
            loggedPopup = loggedPopup,
            codePopup = codePopup,
            labelPrinterPopup = labelPrinterPopup,
            updatePopup = updatePopup,
        )
    } else if (SwingUtilities.isLeftMouseButton(event)) {
        // Off Windows closePopupForClick is always false. Because of the short-circuit,
        // windowsPopupClick.released is not called at all there.
        handlePrimaryTrayClick(
            preparationWindow = preparationWindow,
            unlinkPopup = unlinkPopup,
            authPopup = authPopup,
            loggedPopup = loggedPopup,
            codePopup = codePopup,
            labelPrinterPopup = labelPrinterPopup,
            updatePopup = updatePopup,
            dependencies = dependencies,
            appScope = appScope,
            lastOnlineStatus = lastOnlineStatus,
            trayIcon = trayIcon,
            trayImageAutoSize = trayImageAutoSize,
            macStatusItem = macStatusItem,
            trayPopupAnchor = trayPopupAnchor,
            browserLogin = browserLogin,
            loginInProgress = loginInProgress,
            loginFlow = loginFlow,
            shutdown = shutdown,
            closePopupForClick =
                Platform.os == OS.WINDOWS &&
                    windowsPopupClick.released(
                        authPopup.isVisible || loggedPopup.isVisible,
                    ),
        )
    }
}

/**
 * Sign-out action. Unless an update is required, it cancels the browser login, queues showLogin,
 * signs out synchronously and queues the offline tray state. Because showLogin and setTrayOnline
 * both post to the EDT, their changes appear only after signOut has returned and this handler has
 * finished. The ActionEvent is not used.
 */
private fun showLoginFromMenu(
    updatePopup: UpdatePopupController,
    loginFlow: DesktopBrowserLogin,
    dependencies: RootDependencies,
    lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    loginOrStatusSwing: JMenuItem,
    trayIcon: Ref.ObjectRef<TrayIcon?>,
    trayImageAutoSize: Boolean,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    refreshNativeTrayMenu: Ref.ObjectRef<(() -> Unit)?>,
    preparationWindow: PreparationWindowController?,
    authPopup: AuthPopupController,
    browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    loginInProgress: AtomicBoolean,
    unlinkPopup: UnlinkPopupController,
    loggedPopup: LoggedPopupController,
    codePopup: CodePopupController,
    labelPrinterPopup: LabelPrinterPopupController,
    trayPopupAnchor: AtomicReference<Point?>,
    appScope: CoroutineScope,
    shutdown: AgentShutdown,
    it: ActionEvent,
) {
    if (serverUpdateRequired) {
        showRequiredUpdatePopup(updatePopup)
        return
    }

    loginFlow.cancel()
    showLogin(
        updatePopup = updatePopup,
        lastOnlineStatus = lastOnlineStatus,
        loginOrStatusSwing = loginOrStatusSwing,
        trayIcon = trayIcon,
        trayImageAutoSize = trayImageAutoSize,
        macStatusItem = macStatusItem,
        refreshNativeTrayMenu = refreshNativeTrayMenu,
        dependencies = dependencies,
        preparationWindow = preparationWindow,
        authPopup = authPopup,
        browserLogin = browserLogin,
        loginInProgress = loginInProgress,
        unlinkPopup = unlinkPopup,
        loggedPopup = loggedPopup,
        codePopup = codePopup,
        labelPrinterPopup = labelPrinterPopup,
        trayPopupAnchor = trayPopupAnchor,
        appScope = appScope,
        loginFlow = loginFlow,
        shutdown = shutdown,
    )
    dependencies.authRepository.signOut()
    setTrayOnline(lastOnlineStatus, trayIcon, trayImageAutoSize, macStatusItem, false)
}

private fun encode(v: String): String = URLEncoder.encode(v, StandardCharsets.UTF_8)

// Formats one login query parameter as "key=value" with both parts URL-encoded.
private fun encodeQueryPair(pair: Pair<String, String>): CharSequence {
    // URLEncoder turns spaces into "+", so ("so", "MAC OS") becomes "so=MAC+OS".
    val (k, v) = pair
    return "${encode(k)}=${encode(v)}"
}

private fun startTrayApp(
    toolProcesses: OwnedToolProcesses,
    shutdownAction: AtomicReference<(() -> Unit)?>,
    preparationWindow: PreparationWindowController?,
    singleInstance: AgentSingleInstance?,
    macReopen: MacAppReopen?,
    backgroundStartup: Boolean
) {
    // These holders are filled later by setupTrayApp on the EDT; until then they are null, and
    // every user reads them with ?.
    val trayIcon = Ref.ObjectRef<TrayIcon?>()
    val macStatusItem = Ref.ObjectRef<MacNativeStatusItem?>()
    val windowsMenuMonitor = Ref.ObjectRef<WindowsTrayMenuMonitor?>()
    // UI coroutines run on the Swing dispatcher under a SupervisorJob, so one failed child does
    // not cancel the others; dispose cancels the scope during shutdown.
    val uiScope = CoroutineScope(SupervisorJob() + Dispatchers.Swing)
    val windowsPopupClick = WindowsTrayPopupClick(log = { message -> logTrayStartup(message) })
    val macPopupClick = MacTrayPopupClick()
    // The auth and logged popups report focus loss to the platform's click tracker, so it learns
    // when a status popup closed that way; other systems pass null.
    val statusPopupFocusDismissed: ((Point?) -> Unit)? = when (Platform.os) {
        OS.WINDOWS -> windowsPopupClick::focusDismissed
        OS.DARWIN -> ({ point -> trayPopupFocusDismissed(macPopupClick, macStatusItem, point) })
        else -> null
    }
    val authPopup = AuthPopupController(statusPopupFocusDismissed)
    val unlinkPopup = UnlinkPopupController()
    val browserLogin = Ref.ObjectRef<DesktopBrowserLogin?>()
    val loggedPopup = LoggedPopupController(statusPopupFocusDismissed)
    val updatePopup = UpdatePopupController(uiScope)
    val codePopup = CodePopupController()
    // The label printer popup reads the tray icon through a lambda because the icon does not exist
    // yet.
    val labelPrinterPopup = LabelPrinterPopupController({ trayIcon.element })
    val refreshNativeTrayMenu = Ref.ObjectRef<(() -> Unit)?>()
    val trayPopupAnchor = AtomicReference<Point?>(null)

    // ApiHooks.onUpdateRequired is assigned again further down in this method, so this handler
    // covers only responses that arrive before that point.
    ApiHooks.onUpdateRequired = {
        serverUpdateRequired = true
        SwingUtilities.invokeLater {
            preparationWindow?.hide()
            authPopup.hide()
            loggedPopup.hide()
            codePopup.hide()
            labelPrinterPopup.hide()
            showRequiredUpdatePopup(updatePopup)
        }
    }

    // Handles uncaught exceptions of appScope coroutines. An update requirement sets the flag and
    // shows the popup on the UI scope, and HTTP and network failures become an error balloon on
    // the AWT icon. Any other exception reaches this handler and is ignored. On the macOS native
    // path there is no AWT icon, so those balloons are not shown.
    val handler = CoroutineExceptionHandler { _, t ->
        when (t) {
            is UpdateRequiredException -> {
                serverUpdateRequired = true
                uiScope.launch { showRequiredUpdatePopup(updatePopup) }
            }
            is HttpFailureException -> trayIcon.element?.displayMessage("Checkup Diagnostics Agent", t.message, TrayIcon.MessageType.ERROR)
            is NetworkFailureException -> trayIcon.element?.displayMessage("Checkup Diagnostics Agent", t.message, TrayIcon.MessageType.ERROR)
        }
    }
    // IO work for the whole agent runs here; the SupervisorJob keeps sibling jobs alive when one
    // fails, and the handler above receives their failures.
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + handler)

    // Manual dependency injection container
    val dependencies = RootDependencies(appScope)

    val heartbeatJob = Ref.ObjectRef<Job?>()
    val pusherEventsJob = Ref.ObjectRef<Job?>()
    // Filled by stopProducers just before device processing stops, because stopDeviceProcessing
    // clears the manager that knows the connected devices; notifyClosed then reports exactly those
    // ids.
    var shutdownDeviceUuids: List<String> = emptyList()
    // The three phases are handed to AgentShutdown separately. Producers stop in a fixed order
    // that ends with a join on the heartbeat job. The close notice is sent with a 100 ms pause.
    // dispose disconnects the pusher, closes native handles and windows, and cancels both scopes
    // last.
    val shutdown = AgentShutdown(
        stopProducers = {
            dependencies.pusherRepository.beginShutdown()
            toolProcesses.capture()
            heartbeatJob.element?.cancel()
            pusherEventsJob.element?.cancel()
            shutdownDeviceUuids = dependencies.deviceManager?.connectedDeviceUuids().orEmpty()
            stopDeviceProcessing(dependencies)
            heartbeatJob.element?.join()
        },
        notifyClosed = {
            dependencies.pusherRepository.sendAgentAppClose(shutdownDeviceUuids)
            delay(100)
        },
        dispose = {
            dependencies.pusherRepository.disconnect()
            macStatusItem.element?.close()
            windowsMenuMonitor.element?.close()
            browserLogin.element?.close()
            preparationWindow?.dispose()
            uiScope.cancel()
            appScope.cancel()
        },
        log = { logTrayDebugLine(it) }
    )
    // This is the same AtomicReference as main's exitApplication, so both quitAgent and the JVM
    // shutdown hook run shutdown.close through it, blocking their thread until it returns.
    shutdownAction.set { runBlocking { shutdown.close() } }

    // Activation from a second launch or a macOS reopen is ignored while closing. Otherwise it
    // shows the update popup when an update is required, or the preparation window.
    val activateExisting = {
        SwingUtilities.invokeLater {
            if (!shutdown.isClosing) {
                if (serverUpdateRequired) {
                    preparationWindow?.hide()
                    showRequiredUpdatePopup(updatePopup)
                } else {
                    preparationWindow?.show()
                }
            }
        }
    }
    singleInstance?.bindActivation(activateExisting)
    macReopen?.bind(activateExisting)
    // From here on, a macOS quit request runs the full shutdown instead of the bare exitProcess
    // bound in main.
    macReopen?.bindQuit { quitAgent(shutdown, shutdownAction) }

    // Creates and stores the device id now, before any login URL or link request asks for it.
    currentDeviceId(dependencies)

    // Reads the machine name synchronously, from hostname on Windows or scutil elsewhere; readText
    // blocks until the command closes its output. The name is sent as the device name when
    // linking, and this check uses os.name rather than Platform.os.
    val computerName = ProcessBuilder(
        if (System.getProperty("os.name").contains("Windows")) listOf("cmd", "/c", "hostname") else listOf("scutil", "--get", "ComputerName")
    )
        .redirectErrorStream(true).start().inputStream.bufferedReader().readText().trim()

    val loginOrStatusSwing = JMenuItem("Login")
    val signOutSwing = JMenuItem("Sign out")
    val quitSwing = JMenuItem("Quit Checkup Agent")
    val loginInProgress = AtomicBoolean(false)
    val trayTemplateIcon = loadImage(resourcesDir.path, "assets/icon-tray-template.png")
    val preparedTrayImage = prepareTrayImage(trayTemplateIcon)

    // true = online, false = offline, null = not yet tested
    val lastOnlineStatus = Ref.ObjectRef<Boolean?>()
    // macOS icons are pre-scaled to 22 px by prepareTrayImage, so AWT auto-sizing is turned off
    // there.
    val trayImageAutoSize = Platform.os != OS.DARWIN

    // Replaces the earlier handler. From here on, update-required replies also cancel the browser
    // login and clear loginInProgress, through blockForRequiredUpdate posted to the EDT.
    ApiHooks.onUpdateRequired = {
        SwingUtilities.invokeLater {
            blockForRequiredUpdate(
                browserLogin, preparationWindow, loginInProgress,
                unlinkPopup, authPopup, loggedPopup, codePopup, labelPrinterPopup, updatePopup,
            )
        }
    }

    // The flow reads the environment and the login URL through lambdas, so a server change applies
    // to the next attempt. Its link step passes the computer name and the flow's reconnect
    // argument, as commit, to linkDesktopStation.
    val loginFlow = DesktopBrowserLogin(
        scope = appScope,
        environment = { ServerConfig.selectedServer.serverName },
        loginUrl = { authServer -> loginUrl(dependencies, authServer) },
        openBrowser = openInDefaultBrowserReference,
        link = { authData, reconnect -> linkDesktopStation(
            authData, currentDeviceId(dependencies), computerName, dependencies, updatePopup, reconnect,
        ) },
        presence = { DesktopBrowserPresence.register(ServerConfig.selectedServer.baseServerUrl) },
    )
    // Published so that blockForRequiredUpdate can cancel the flow and dispose can close it.
    browserLogin.element = loginFlow
    // Login state changes drive the login item, the preparation window and the auth popup through
    // BrowserLoginStateCollector.
    appScope.launch {
        loginFlow.state.collect(BrowserLoginStateCollector(shutdown, dependencies, loginOrStatusSwing, preparationWindow, authPopup))
    }
    preparationWindow?.bindBack { loginFlow.back() }
    // Setup's login button re-checks auth instead of opening the browser when the agent is already
    // authorized or after a connection failure; in every other state it starts a browser login.
    preparationWindow?.bindLogin {
        val authState = dependencies.authManager.authStateFlow.value
        if (authState is AuthState.Authorized || authState == AuthState.ConnectionFailed) {
            appScope.launch { recomputeAuth(dependencies) }
        } else {
            startLoginFlow(
                loginInProgress, appScope, loginFlow, shutdown, dependencies,
                browserLogin, preparationWindow, unlinkPopup, authPopup, loggedPopup, codePopup, labelPrinterPopup, updatePopup,
            )
        }
    }

    // Keep the preparation window in step with the auth state.
    if (preparationWindow != null) {
        // StartupSetupVisibility starts from whether the window was already shown and whether this
        // is a background start. collectLatest drops the handling of an older auth state as soon
        // as a newer one arrives.
        val startupSetup = StartupSetupVisibility(preparationWindow.hasBeenShown, backgroundStartup)
        appScope.launch {
            dependencies.authManager.authStateFlow.collectLatest { state ->
                verifyAuthState(
                    startupSetup,
                    shutdown,
                    preparationWindow,
                    lastOnlineStatus,
                    trayIcon,
                    trayImageAutoSize,
                    macStatusItem,
                    dependencies,
                    state,
                )
            }
        }
    }

    // Menu setup
    onEdt {
        // Tray creation is queued to the EDT because it builds AWT and Swing components, so
        // coroutines launched above may find the holders still empty until it runs.
        setupTrayApp(macStatusItem = macStatusItem, refreshNativeTrayMenu = refreshNativeTrayMenu, windowsMenuMonitor = windowsMenuMonitor, trayIcon = trayIcon, trayTemplateIcon = preparedTrayImage, quitSwing = quitSwing, preparationWindow = preparationWindow, dependencies = dependencies, loginFlow = loginFlow, appScope = appScope, trayPopupAnchor = trayPopupAnchor, unlinkPopup = unlinkPopup, shutdown = shutdown, authPopup = authPopup, loggedPopup = loggedPopup, lastOnlineStatus = lastOnlineStatus, trayImageAutoSize = trayImageAutoSize, browserLogin = browserLogin, loginInProgress = loginInProgress, codePopup = codePopup, labelPrinterPopup = labelPrinterPopup, updatePopup = updatePopup, shutdownAction = shutdownAction, macPopupClick = macPopupClick, windowsPopupClick = windowsPopupClick, loginOrStatusSwing = loginOrStatusSwing)
    }

    // Replace any existing sign-out handler.
    for (listener in signOutSwing.actionListeners) {
        signOutSwing.removeActionListener(listener)
    }
    signOutSwing.addActionListener {
        showLoginFromMenu(updatePopup, loginFlow, dependencies, lastOnlineStatus, loginOrStatusSwing, trayIcon, trayImageAutoSize, macStatusItem, refreshNativeTrayMenu, preparationWindow, authPopup, browserLogin, loginInProgress, unlinkPopup, loggedPopup, codePopup, labelPrinterPopup, trayPopupAnchor, appScope, shutdown, it)
    }
    // Shared with TrayAuthStateHandler, which receives it to track the current authorization.
    val activeAuthorization = Ref.ObjectRef<AuthState.Authorized?>()

    // React to the pusher subscriptions becoming ready.
    appScope.launch {
        // Each readiness value starts a StationResync on this scope, and collectLatest cancels a
        // running resync when a newer value arrives.
        dependencies.pusherRepository.subscriptionsReady.collectLatest(
            StationResync(
                this,
                dependencies
            )::invoke
        )
    }

    // Follow changes of the selected server.
    appScope.launch {
        // Seeded with the current server name, so ServerNameCollector can compare each emitted
        // server against the last name it saw.
        val currentServerName = Ref.ObjectRef<String?>().apply { element = ServerConfig.selectedServer.serverName }
        ServerConfig.selectedServerFlow.collect(ServerNameCollector(currentServerName, loginFlow, dependencies))
    }

    appScope.launch {
        // The main auth reaction. TrayAuthStateHandler gets every holder and popup, including the
        // heartbeat and pusher job holders that shutdown later cancels, and collectLatest cancels
        // its work for one state once a newer state arrives.
        dependencies.authManager.authStateFlow.collectLatest(
            TrayAuthStateHandler(
                shutdown,
                heartbeatJob,
                pusherEventsJob,
                dependencies,
                loginInProgress,
                activeAuthorization,
                appScope,
                trayIcon,
                authPopup,
                loggedPopup,
                codePopup,
                labelPrinterPopup,
                updatePopup,
                loginOrStatusSwing,
                lastOnlineStatus,
                trayImageAutoSize,
                macStatusItem,
                refreshNativeTrayMenu,
                preparationWindow,
                browserLogin,
                unlinkPopup,
                trayPopupAnchor,
                loginFlow
            )::invoke
        )
    }
}

/**
 * Left-click handling in a fixed order. An update hides everything and shows the update popup, and
 * a Checking state ignores the click. Otherwise the unlink, update and printer popups close, and a
 * closing click or an open auth or logged popup just closes those two. An authorized agent then
 * marks itself online and shows the logged popup with blank fields, filled later from the station
 * detail; an unauthorized one goes to showAuthPopup.
 */
private fun handlePrimaryTrayClick(
    preparationWindow: PreparationWindowController?,
    unlinkPopup: UnlinkPopupController,
    authPopup: AuthPopupController,
    loggedPopup: LoggedPopupController,
    codePopup: CodePopupController,
    labelPrinterPopup: LabelPrinterPopupController,
    updatePopup: UpdatePopupController,
    dependencies: RootDependencies,
    appScope: CoroutineScope,
    lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    trayIcon: Ref.ObjectRef<TrayIcon?>,
    trayImageAutoSize: Boolean,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    trayPopupAnchor: AtomicReference<Point?>,
    browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    loginInProgress: AtomicBoolean,
    loginFlow: DesktopBrowserLogin,
    shutdown: AgentShutdown,
    closePopupForClick: Boolean,
) {
    if (serverUpdateRequired || agentUpdates.available != null) {
        preparationWindow?.hide()
        unlinkPopup.hide()
        authPopup.hide()
        loggedPopup.hide()
        codePopup.hide()
        labelPrinterPopup.hide()
        showRequiredUpdatePopup(updatePopup)
        return
    }
    if (dependencies.authManager.authStateFlow.value is AuthState.Checking) return
    unlinkPopup.hide()
    updatePopup.hide()
    labelPrinterPopup.hide()
    val authorized = dependencies.authManager.authStateFlow.value is AuthState.Authorized
    if (closePopupForClick || authPopup.isVisible || loggedPopup.isVisible) {
        authPopup.hide()
        loggedPopup.hide()
        return
    }
    if (authorized) {
        setTrayOnline(lastOnlineStatus, trayIcon, trayImageAutoSize, macStatusItem, true)
        // The stored station id must parse as an Int; null or non-numeric text leads to the
        // unavailable popup without any request.
        val stationId = dependencies.authManager.getStoredAuthForCurrentEnvironment().stationId?.toIntOrNull()
        loggedPopup.show(BuildKonfig.agentVersion, "", "", true, currentTrayPopupAnchor(trayPopupAnchor))
        appScope.launch {
            if (stationId == null) {
                withContext(Dispatchers.Swing) { showUnavailableLoggedPopup(loggedPopup) }
                return@launch
            }
            // Any failure of the detail request shows the unavailable popup, and both outcomes
            // switch to the Swing dispatcher before touching the popup.
            runCatching { dependencies.coreRepository.getStationDetail(stationId) }
                .onSuccess { station -> withContext(Dispatchers.Swing) { updateLoggedPopupForStation(loggedPopup, station) } }
                .onFailure { withContext(Dispatchers.Swing) { showUnavailablePopup(loggedPopup) } }
        }
    } else {
        showAuthPopup(dependencies, preparationWindow, authPopup, browserLogin, loginInProgress, unlinkPopup, loggedPopup, codePopup, labelPrinterPopup, updatePopup, lastOnlineStatus, trayIcon, trayImageAutoSize, macStatusItem, trayPopupAnchor, appScope, loginFlow, shutdown)
    }
}

/**
 * Builds the tray menu from the current state each time it is asked for. Setup appears only when a
 * preparation window exists. Authorized agents get Unlink, Verification Code and Label Printer,
 * others get Link to Station, and null entries are dropped. Example: an unauthorized production
 * agent without a preparation window gets 4 items, and an authorized one with a window gets 7. Dev
 * builds put Select Server first.
 */
internal fun currentTrayMenuItems(
    preparationWindow: PreparationWindowController?,
    dependencies: RootDependencies,
    loginFlow: DesktopBrowserLogin,
    appScope: CoroutineScope,
    trayPopupAnchor: AtomicReference<Point?>,
    unlinkPopup: UnlinkPopupController,
    shutdown: AgentShutdown,
    authPopup: AuthPopupController,
    loggedPopup: LoggedPopupController,
    trayIcon: Ref.ObjectRef<TrayIcon?>,
    lastOnlineStatus: Ref.ObjectRef<Boolean?>,
    trayImageAutoSize: Boolean,
    macStatusItem: Ref.ObjectRef<MacNativeStatusItem?>,
    browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    loginInProgress: AtomicBoolean,
    codePopup: CodePopupController,
    labelPrinterPopup: LabelPrinterPopupController,
    updatePopup: UpdatePopupController,
    shutdownAction: AtomicReference<(() -> Unit)?>,
): List<TrayMenuItem> {
    val items = listOf(
        preparationWindow?.let {
            TrayMenuItem("Setup", { it.show() })
        },
        TrayMenuItem("Open Web App", { openInDefaultBrowser(ServerConfig.selectedServer.baseWebUrl) }),
        if (dependencies.authManager.authStateFlow.value is AuthState.Authorized) {
            TrayMenuItem("Unlink from Station", {
                // The anchor is copied when the item is chosen, before the coroutine starts, so
                // later tray clicks cannot move this popup.
                val anchor = currentTrayPopupAnchor(trayPopupAnchor)
                appScope.launch {
                    runStationMenuAction(dependencies, unlinkPopup, anchor, appScope, loginFlow, shutdown, authPopup, loggedPopup, preparationWindow, trayIcon, lastOnlineStatus, trayImageAutoSize, macStatusItem, browserLogin, loginInProgress, codePopup, labelPrinterPopup, updatePopup, trayPopupAnchor)
                }
            })
        } else {
            TrayMenuItem("Link to Station", { showAuthPopup(dependencies, preparationWindow, authPopup, browserLogin, loginInProgress, unlinkPopup, loggedPopup, codePopup, labelPrinterPopup, updatePopup, lastOnlineStatus, trayIcon, trayImageAutoSize, macStatusItem, trayPopupAnchor, appScope, loginFlow, shutdown) })
        },
        if (dependencies.authManager.authStateFlow.value is AuthState.Authorized) {
            TrayMenuItem("Verification Code", {
                val anchor = currentTrayPopupAnchor(trayPopupAnchor)
                appScope.launch { runCodeMenuAction(dependencies, codePopup, anchor) }
            }, section = TrayMenuSection.DEVICE_TOOLS)
        } else null,
        if (dependencies.authManager.authStateFlow.value is AuthState.Authorized) {
            TrayMenuItem("Label Printer", {
                val anchor = currentTrayPopupAnchor(trayPopupAnchor)
                appScope.launch { openPrinterPopup(labelPrinterPopup, anchor) }
            }, section = TrayMenuSection.DEVICE_TOOLS)
        } else null,
        TrayMenuItem("Check for Updates", { updatePopup.checkForUpdates() }, section = TrayMenuSection.MAINTENANCE),
        TrayMenuItem("Quit Agent", { quitAgent(shutdown, shutdownAction) }, section = TrayMenuSection.EXIT),
    ).filterNotNull()
    // Choosing a server cancels any browser login and signs out, through the callback given to
    // showServerOptionsPopup.
    val serverItem = listOf(TrayMenuItem("Select Server", { showServerOptionsPopup { loginFlow.cancel(); dependencies.authRepository.signOut() } }, section = TrayMenuSection.ENVIRONMENT))
    val rawItems = if (BuildKonfig.isDev) serverItem + items else items
    // While an update is required, menu actions are replaced by the required-update popup.
    return guardTrayMenuActions(
        rawItems,
        {
            serverUpdateRequired || agentUpdates.available != null
        },
        {
            // The fallback also hides the preparation window before showing the update popup.
            preparationWindow?.hide()
            showRequiredUpdatePopup(updatePopup)
        },
    )
}
