package com.ralrovio.installerassets

import com.ralrovio.adcentral.platform.OS
import com.ralrovio.adcentral.platform.Platform
import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The tools and drivers the agent ships: installs the bundled adb and fastboot where the device
 * testers look for them, and reports the Apple drivers and Rosetta 2 the iPhone tools need.
 */
object InstallerAssets {

    /**
     * The folder the bundled tools are installed to: %LOCALAPPDATA%/AdCentral/tools on Windows,
     * ~/Library/Application Support/AdCentral/tools elsewhere.
     */
    fun toolsDirectory(): File = when (Platform.os) {
        OS.WINDOWS -> File(System.getenv("LOCALAPPDATA") ?: System.getProperty("user.home"), "AdCentral/tools")
        else -> File(System.getProperty("user.home"), "Library/Application Support/AdCentral/tools")
    }

    /**
     * Copies every file of sourceDirectory (adb, fastboot and their libraries) into the tools
     * folder, replacing older copies, and makes them executable. A missing source is an error.
     */
    suspend fun installAdb(sourceDirectory: String) = withContext(Dispatchers.IO) {
        val source = File(sourceDirectory)
        val files = source.listFiles()?.filter { it.isFile }.orEmpty()
        check(files.isNotEmpty()) { "The bundled Android tools are missing from ${source.path}" }
        val destination = toolsDirectory()
        Files.createDirectories(destination.toPath())
        files.forEach { file ->
            val target = File(destination, file.name)
            // Copied beside the target first, so a running adb never sees a half-written file.
            val partial = File(destination, "${file.name}.partial")
            Files.copy(file.toPath(), partial.toPath(), StandardCopyOption.REPLACE_EXISTING)
            partial.setExecutable(true)
            Files.move(partial.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING)
        }
    }

    /** Windows: the Bonjour service is installed. */
    suspend fun bonjourInstalled(): Boolean = windowsServiceInstalled("Bonjour Service")

    /** Windows: the Apple Mobile Device service is installed. */
    suspend fun appleMobileDeviceSupportInstalled(): Boolean = windowsServiceInstalled("Apple Mobile Device Service")

    /**
     * On a Mac with Apple silicon, installs Rosetta 2 unless it is there; elsewhere does nothing.
     */
    suspend fun installRosetta2IfAppleSilicon() = withContext(Dispatchers.IO) {
        if (Platform.os != OS.DARWIN) return@withContext
        // hw.optional.arm64 is 1 on Apple silicon even when this JVM itself runs under Rosetta.
        if (runCommand("/usr/sbin/sysctl", "-n", "hw.optional.arm64").second.trim() != "1") return@withContext
        if (File("/Library/Apple/usr/share/rosetta/rosetta").exists()) return@withContext
        val (exitCode, output) = runCommand("/usr/sbin/softwareupdate", "--install-rosetta", "--agree-to-license")
        check(exitCode == 0) { "Rosetta 2 could not be installed: ${output.take(500)}" }
    }

    private suspend fun windowsServiceInstalled(name: String): Boolean = withContext(Dispatchers.IO) {
        if (Platform.os != OS.WINDOWS) return@withContext false
        // sc exits with 0 only for a service that exists.
        runCommand("sc.exe", "query", name).first == 0
    }

    private fun runCommand(vararg command: String): Pair<Int, String> {
        val process = ProcessBuilder(*command).redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader().readText()
        if (!process.waitFor(10, TimeUnit.MINUTES)) {
            process.destroyForcibly()
            return -1 to output
        }
        return process.exitValue() to output
    }
}
