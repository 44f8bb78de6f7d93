package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.setup.MacRunningAgent
import com.sun.jna.Pointer
import java.awt.Toolkit
import java.io.File

/**
 * True only when some other process runs from this bundle. Both paths are canonicalized, so
 * symlinked or relative paths still match.
 */
internal fun macBundleIsRunning(bundle: File): Boolean = MacAppKit.onMainThread {
    val workspace = MacAppKit.sendId(MacAppKit.classObject("NSWorkspace"), "sharedWorkspace")
    check(workspace != Pointer.NULL) { "Could not check running applications. Try again." }
    val applications = MacAppKit.sendId(workspace, "runningApplications")
    val expected = bundle.canonicalFile

    (0 until MacAppKit.sendLong(applications, "count")).any { index ->
        val application = MacAppKit.sendId(applications, "objectAtIndex:", index)
        val url = MacAppKit.sendNullableId(application, "bundleURL") ?: return@any false
        // This process is skipped, so a copy launched from the same bundle does not count itself
        // as running.
        if (MacAppKit.sendLong(application, "processIdentifier") == ProcessHandle.current().pid()) {
            return@any false
        }
        // An application without a readable path is treated as a non-match, not as an error.
        val path = MacAppKit.sendNullableId(MacAppKit.sendId(url, "path"), "UTF8String") ?: return@any false
        File(path.getString(0L, "UTF-8")).canonicalFile == expected
    }
}

internal fun macRunningAgents(): List<MacRunningAgent> {
    // Initialize AWT before dispatching to the AppKit main thread.
    Toolkit.getDefaultToolkit()
    return MacAppKit.onMainThread {
        val workspace = MacAppKit.sendId(MacAppKit.classObject("NSWorkspace"), "sharedWorkspace")
        check(workspace != Pointer.NULL) { "Could not check running applications. Try again." }
        val applications = MacAppKit.sendId(workspace, "runningApplications")
        (0 until MacAppKit.sendLong(applications, "count")).mapNotNull { index ->
            val application = MacAppKit.sendId(applications, "objectAtIndex:", index)
            val pid = MacAppKit.sendLong(application, "processIdentifier")
            // Never report this process, and only report the agent bundle.
            if (pid == ProcessHandle.current().pid() ||
                macApplicationString(application, "bundleIdentifier") != "com.ralrovio.adcentral.checkup.agent"
            ) {
                return@mapNotNull null
            }
            val url = MacAppKit.sendNullableId(application, "bundleURL")
                ?: return@mapNotNull null
            val path = macApplicationString(url, "path")
                ?: return@mapNotNull null
            MacRunningAgent(pid, File(path).canonicalFile)
        }
    }
}

// Returns true when no process has the agent's pid; otherwise only a matching
// agent bundle is asked to terminate.
internal fun macRequestAgentTermination(agent: MacRunningAgent): Boolean = MacAppKit.onMainThread {
    // A pid can be reused, so the process found here may not be the agent that was listed.
    val running = MacAppKit.sendNullableId(
        MacAppKit.classObject("NSRunningApplication"),
        "runningApplicationWithProcessIdentifier:",
        agent.pid.toInt(),
    )
    val application = running ?: return@onMainThread true
    val path = MacAppKit.sendNullableId(application, "bundleURL")
        ?.let { macApplicationString(it, "path") }
    // Terminate only if both the bundle identifier and the canonical bundle path still match the
    // listed agent.
    if (
        macApplicationString(application, "bundleIdentifier") != "com.ralrovio.adcentral.checkup.agent" ||
        path == null ||
        File(path).canonicalFile != agent.bundle
    ) {
        return@onMainThread false
    }
    // Returns whatever terminate reports. This only sends the request and does not wait for the
    // process to exit.
    MacAppKit.sendBoolean(application, "terminate")
}

/**
 * Null when the selector returns nil or the result has no UTF-8 string.
 */
private fun macApplicationString(receiver: Pointer, selector: String): String? =
    MacAppKit.sendNullableId(receiver, selector)
        ?.let { MacAppKit.sendNullableId(it, "UTF8String") }
        ?.getString(0L, "UTF-8")

internal fun prepareMacSetupApplication(): Long = MacAppKit.onMainThread {
    // 1 = NSApplicationActivationPolicyRegular.
    val application = MacAppKit.sendId(MacAppKit.classObject("NSApplication"), "sharedApplication")
    MacAppKit.sendLong(
        application,
        "setActivationPolicy:",
        1L,
    )
}

/**
 * A Kotlin Boolean is sent as a one-byte 1 or 0. Any other value is passed through unchanged.
 */
internal fun macObjcArgument(value: Any?): Any? = if (value is Boolean) {
    if (value) 1.toByte() else 0.toByte()
} else {
    value
}
