package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.platform.OS
import com.ralrovio.adcentral.platform.Platform
import java.io.File
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit

private fun showRequiredUpdatePopup(updatePopup: UpdatePopupController) {
    updatePopup.show {
        updatePopup.checkForUpdates(forceCheckVersion = true)
    }
}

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
    if (!msiFile.isFile) error("$name installer is missing")
    val process = ProcessBuilder("msiexec.exe", "/i", msiFile.absolutePath, "/passive", "/norestart")
        .redirectErrorStream(true)
        .start()
    val output = StringBuilder()
    // Drains merged stdout/stderr while msiexec runs so a full pipe cannot stall it; daemon so it
    // never keeps the JVM alive.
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
    // Caps the install at five minutes; a hung installer is killed and reported as a failure.
    val finished = process.waitFor(5, TimeUnit.MINUTES)
    if (!finished) {
        process.destroyForcibly()
        logMobileAgentInstallDebug("$name installer timed out")
        error("$name installer timed out")
    }
    // Gives the reader a moment to collect output still buffered after exit; the build-up is not
    // awaited beyond that.
    reader.join(1_000)
    val exitCode = process.exitValue()
    logMobileAgentInstallDebug("$name installer finished -> exitCode=$exitCode output=${output.toString().take(2_000)}")
    // Success, plus the msiexec codes for a reboot that was started or is still required.
    if (exitCode !in setOf(0, 3010, 1641)) {
        error("$name installer failed with exit code $exitCode")
    }
}

private fun describeFile(file: File): String =
    "path=${file.path},exists=${file.exists()},size=${if (file.exists()) file.length() else 0}"

private fun logMobileAgentInstallDebug(message: String, error: Throwable? = null) {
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
    // Only the first directory's failure matters; failures in the others are ignored.
    val primaryWriteResult = runCatching {
        val directory = mobileAgentInstallLogDirectories().first()
        directory.mkdirs()
        File(directory, "mobile-agent-install.log").appendText(content)
    }
    mobileAgentInstallLogDirectories().drop(1).forEach { directory ->
        runCatching {
            directory.mkdirs()
            File(directory, "mobile-agent-install.log").appendText(content)
        }
    }
    // Records the primary failure in a temp file; any error here is swallowed so logging never
    // throws.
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
    // Removes duplicates, e.g. when LOCALAPPDATA is unset both Windows entries resolve to
    // user.home/Checkup/logs.
    return directories.distinctBy { it.absolutePath }
}

/**
 * Checks run in order and short-circuit, so the marker file is only looked up when every flag is
 * off.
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

private fun isAgentVersionBelowMinimum(
    currentVersion: String,
    minimumVersion: String,
): Boolean {
    fun parse(value: String): List<Int>? =
        value.split('.').map { part -> part.toIntOrNull() ?: return null }

    // A current version with any non-numeric part counts as below the minimum.
    val current = parse(currentVersion) ?: return true
    // An unparsable minimum never counts as a reason to report the version as below.
    val minimum = parse(minimumVersion) ?: return false
    // zip stops at the shorter list, so extra trailing parts are ignored: "1.9" vs "1.10" is below
    // (9 < 10), but "1.2" vs "1.2.1" is not.
    current.zip(minimum).firstOrNull { it.first != it.second }?.let { (currentPart, minimumPart) ->
        if (currentPart < minimumPart) return true
        if (currentPart > minimumPart) return false
    }
    return false
}
