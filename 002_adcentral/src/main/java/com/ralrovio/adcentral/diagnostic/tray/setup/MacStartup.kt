/*
 * Lays out the macOS per-user files of the agent under a given home directory: the instance
 * directory path and a LaunchAgent property list. launchd reads that list at login, and because
 * RunAtLoad is true it starts the bundle's executable with --background.
 */
package com.ralrovio.adcentral.diagnostic.tray.setup

import java.io.File

/**
 * Where an installed macOS agent keeps its instance lock and activation endpoint.
 */
internal fun macInstanceDirectory(home: File): File =
    File(home, "Library/Application Support/Checkup Agent")

/**
 * Writes the per-user LaunchAgent that starts the installed bundle in the background at login.
 */
internal fun writeMacStartup(bundle: MacAgentBundle, home: File) {
    // mkdirs creates any missing parents; if it fails, writeText below throws instead.
    val launchAgents = File(home, "Library/LaunchAgents")
    launchAgents.mkdirs()
    // Example: a bundle directory A.app with executable Agent gives A.app/Contents/MacOS/Agent.
    val executable = File(bundle.directory, "Contents/MacOS/${bundle.executable}")
    // Overwrites any existing plist on every call.
    File(launchAgents, "com.ralrovio.adcentral.diagnostic.tray.plist").writeText(
        """
        <?xml version="1.0" encoding="UTF-8"?>
        <!DOCTYPE plist PUBLIC "-//Apple//DTD PLIST 1.0//EN" "http://www.apple.com/DTDs/PropertyList-1.0.dtd">
        <plist version="1.0">
        <dict>
            <key>Label</key>
            <string>com.ralrovio.adcentral.diagnostic.tray</string>
            <key>ProgramArguments</key>
            <array>
                <string>${xmlText(executable.path)}</string>
                <string>--background</string>
            </array>
            <key>RunAtLoad</key>
            <true/>
        </dict>
        </plist>
        """.trimIndent() + "\n"
    )
}

/**
 * & is replaced first so the & of the entities added afterwards is not escaped again. Example:
 * a&b<c becomes a&amp;b&lt;c.
 */
private fun xmlText(value: String): String =
    value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
