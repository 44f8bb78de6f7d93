/*
 * Prints each startup message to standard output and, on Windows only, appends it with a timestamp
 * and process id to startup.log under LOCALAPPDATA, moving a full log to a single ".previous" file
 * first.
 */
package com.ralrovio.adcentral.diagnostic.tray.setup

import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.time.Instant

fun logWindowsStartup(message: String) {
    // runCatching swallows every failure, so logging never throws into startup code.
    runCatching {
        println(message)
        if (!System.getProperty("os.name").startsWith("Windows", ignoreCase = true)) {
            return
        }
        val localAppData = System.getenv("LOCALAPPDATA") ?: return
        val file = File(localAppData, "Checkup/startup.log")
        appendWindowsStartupLog(file, message)
    }
}

@Synchronized
fun appendWindowsStartupLog(file: File, message: String, maximumBytes: Long = 64 * 1024) {
    Files.createDirectories(file.parentFile.toPath())
    // With the default 64 KiB limit, a 65536-byte log is moved aside and the new line starts a
    // fresh file; any older ".previous" is replaced.
    if (file.isFile && file.length() >= maximumBytes) {
        Files.move(
            file.toPath(),
            File(file.parentFile, "${file.name}.previous").toPath(),
            StandardCopyOption.REPLACE_EXISTING,
        )
    }
    file.appendText("${Instant.now()} pid=${ProcessHandle.current().pid()} $message\n")
}
