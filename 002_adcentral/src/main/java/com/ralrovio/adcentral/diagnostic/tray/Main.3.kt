package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.lifecycle.AgentJvmLifecycle
import com.ralrovio.adcentral.diagnostic.tray.lifecycle.AgentSingleInstance
import com.ralrovio.adcentral.diagnostic.tray.lifecycle.MacAppReopen
import com.ralrovio.adcentral.diagnostic.tray.lifecycle.OwnedToolProcesses
import com.ralrovio.adcentral.diagnostic.tray.lifecycle.WindowsAdbServer
import com.ralrovio.adcentral.diagnostic.tray.setup.AgentPreparation
import com.ralrovio.adcentral.diagnostic.tray.setup.MacAgentBundle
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
import com.ralrovio.adcentral.diagnostic.tray.updates.AgentUpdates
import com.ralrovio.adcentral.diagnostic.tray.updates.requiresUpdateBeforeStartup
import com.ralrovio.adcentral.platform.OS
import com.ralrovio.adcentral.platform.Platform
import com.ralrovio.adcentral.server.config.ServerConfig
import java.awt.SystemTray
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import javax.swing.JOptionPane
import javax.swing.SwingUtilities
import kotlin.system.exitProcess
import kotlinx.coroutines.runBlocking

private val agentUpdates = AgentUpdates()

@Volatile
private var serverUpdateRequired = false

// Entry point: prepares the environment, installs the macOS bundle when needed,
// runs the setup preparation and starts the tray.
fun main(args: Array<String>) {
    configureAgentEncryptionKey()
    logMobileAgentInstallDebug(
        "App main started -> " +
            "isProd=${BuildKonfig.isProd} " +
            "mobileAgentInstallDebug=${BuildKonfig.mobileAgentInstallDebug} " +
            "resourcesDir=${resourcesDir.path} " +
            "resourcesExists=${resourcesDir.exists()} " +
            "ipaExists=${File(resourcesDir, "assets/agent.ipa").exists()}"
    )

    val userHome = File(System.getProperty("user.home"))
    // These properties are set before any AWT class is used.
    val macBundle = if (Platform.os == OS.DARWIN) {
        // Run as a menu-bar agent without a Dock icon.
        System.setProperty("apple.awt.UIElement", "true")
        System.setProperty("apple.awt.enableTemplateImages", "true")
        findMacBundle(System.getProperty("app.dir"), resourcesDir)
    } else {
        null
    }
    val runningMacBundle = macBundle?.let(MacAgentBundle::read)
    val installedMacBundle = runningMacBundle?.let { running ->
        val requested = args.indexOf("--installed-bundle")
            .takeIf { it >= 0 }
            ?.let { args.getOrNull(it + 1) }
            ?.let(::File)
        resolveInstalledMacBundle(running, userHome, requested)
    }
    if (runningMacBundle != null && installedMacBundle != null) {
        // Stop here when another copy was opened in place of this one.
        if (openInstalledMacBundleIfNeeded(runningMacBundle, installedMacBundle, args)) return
    }
    // A macOS bundle that is not installed yet only shows the install window.
    if (macBundle != null && installedMacBundle == null) {
        val systemApplications = File("/Applications")
        val userApplications = File(userHome, "Applications")
        val destination = chooseMacDestination(
            systemApplications,
            userApplications,
            requireNotNull(runningMacBundle).installationName
        )
        val installer = MacInstallation(
            source = MacAgentBundle.read(macBundle),
            destination = destination,
            instanceDirectory = macInstanceDirectory(userHome),
            log = ::logMobileAgentInstallDebug,
            replacement = MacAgentReplacement(::macRunningAgents, ::logMobileAgentInstallDebug),
            agentHomes = listOf(
                File("/Applications"),
                File(userHome, "Applications")
            )
        )
        val window = MacInstallWindow(destination, installer::installAndOpen)
        val reopen = MacAppReopen().apply {
            install()
            bind(window::show)
            bindQuit(window::close)
        }
        // Let a running install finish or cancel cleanly when the JVM exits.
        Runtime.getRuntime().addShutdownHook(Thread({
            window.cancelAndAwait()
        }, "checkup-install-shutdown"))
        window.show()
        return
    }
    val openSetup = shouldOpenSetup(args)
    val background = !openSetup
    // Outside Windows, single-instance coordination applies only to an installed macOS bundle;
    // otherwise the owner is null and no lock is taken.
    val windowsSingleInstanceDirectory = when (Platform.os) {
        OS.WINDOWS -> File(
            System.getenv("LOCALAPPDATA") ?: userHome.path,
            "Checkup"
        )
        else -> installedMacBundle?.let { macInstanceDirectory(userHome) }
    }
    val launchOwner = windowsSingleInstanceDirectory?.let { directory ->
        AgentSingleInstance.launch(
            stateDirectory = directory,
            replaceExisting = !background
        ).let { launch ->
            when (launch) {
                is AgentSingleInstance.Launch.Primary -> launch.instance
                // Another instance already exists, so this process exits quietly.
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
    if (installedMacBundle != null) {
        // Only agents that cannot take part in the install bootstrap have to be replaced.
        val legacy = MacAgentReplacement(
            {
                // Agents that support the install bootstrap are left running.
                macRunningAgents().filterNot { supportsMacInstallBootstrap(it.bundle) }
            },
            ::logMobileAgentInstallDebug
        )
        // The inner catch handles only running agents; the outer one catches any other failure,
        // including one from prepare(true).
        try {
            try {
                legacy.prepare(false)
            } catch (running: MacAgentsRunningException) {
                val choice = showStartupDialog(
                    message = "Checkup Agent is already running (${running.agents.joinToString { it.bundle.installationName }}). " +
                        "Close it and open this copy? Active device operations will stop.",
                    title = "Checkup Agent is running",
                    messageType = JOptionPane.WARNING_MESSAGE,
                    optionType = JOptionPane.OK_CANCEL_OPTION
                )
                if (choice != JOptionPane.OK_OPTION) {
                    // Closes the single-instance owner before returning so it is not left open.
                    launchOwner?.close()
                    return
                }
                legacy.prepare(true)
            }
        } catch (error: Exception) {
            // Closes the single-instance owner before returning so it is not left open.
            launchOwner?.close()
            showStartupDialog(
                error.message,
                "Could not open Checkup Agent",
                JOptionPane.ERROR_MESSAGE
            )
            return
        }
    }

    val macReopen = if (Platform.os == OS.DARWIN) MacAppReopen().apply { install() } else null
    // macOS runs as a menu-bar agent, so the tray support check applies only to other platforms.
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

    val windowsAdbServer = if (Platform.os == OS.WINDOWS) {
        // Falls back to the user home when LOCALAPPDATA is unset, matching the single-instance
        // directory.
        val localAppData = System.getenv("LOCALAPPDATA") ?: userHome.path
        WindowsAdbServer(
            adb = File(localAppData, "AdCentral/tools/adb.exe"),
            log = { logMobileAgentInstallDebug(it) }
        )
    } else null

    val preparationTasks = when (Platform.os) {
        OS.WINDOWS -> listOf(
            PreparationTask("Preparing Android tools") {
                installWindowsAdbIfNeeded(
                    resourcesDir = resourcesDir,
                    verify = openSetup
                ).getOrThrow()
                // The adb server starts only after the adb install step has succeeded, because
                // getOrThrow aborts the task on failure.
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
    val preparationWindow = PreparationWindowController(preparation) {
        // Retries run on a fresh thread so the window callback never blocks on the preparation
        // tasks.
        Thread(
            {
                runBlocking { preparation.run() }
            },
            "checkup-setup-retry"
        ).start()
    }
    val activatePreparation = {
        SwingUtilities.invokeLater { preparationWindow.show() }
    }
    // Activation can arrive off the Swing thread, so showing the window is posted with
    // invokeLater.
    launchOwner?.bindActivation(activatePreparation)
    macReopen?.bind { preparationWindow.show() }

    if (openSetup) preparationWindow.show()

    val toolProcesses = OwnedToolProcesses(log = { logMobileAgentInstallDebug(it) })
    val exitApplication = AtomicReference<(() -> Unit)?>(null)
    val jvmLifecycle = AgentJvmLifecycle()
    toolProcesses.start()
    Runtime.getRuntime().addShutdownHook(jvmLifecycle.shutdownHook(
        exitApplication = { exitApplication.get()?.invoke() },
        cleanup = {
            try {
                // Nested finally blocks make every cleanup step run even if an earlier one throws:
                // tool processes first, then the adb server, then the reopen handler and the
                // single-instance owner.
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
    macReopen?.bindQuit {
        // exitProcess blocks while shutdown hooks run, so it gets its own thread and the quit
        // callback returns at once.
        Thread({
            exitProcess(0)
        }, "checkup-startup-quit").start()
    }

    // Blocks the main thread until every preparation task finishes, before the update check and
    // tray start.
    runBlocking { preparation.run() }
    val publishedUpdateRequired = runBlocking {
        requiresUpdateBeforeStartup(
            enforceRelease = Platform.os == OS.WINDOWS,
            backgroundLaunch = background && !openSetup,
            publishedUpdateRequired = agentUpdates::isUpdateRequired
        )
    }
    // The flag is only ever set here; a false result leaves it unchanged.
    if (publishedUpdateRequired) {
        serverUpdateRequired = true
    }

    silenceProductionLogs()
    // The default handler is installed only after preparation, so earlier uncaught errors use the
    // JVM default.
    Thread.setDefaultUncaughtExceptionHandler(jvmLifecycle)
    startTrayApp(toolProcesses, exitApplication, preparationWindow, launchOwner, macReopen, background)
}
