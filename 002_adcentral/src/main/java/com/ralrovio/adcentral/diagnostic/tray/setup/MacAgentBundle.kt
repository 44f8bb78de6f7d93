/*
 * Reads and checks a macOS Checkup Agent bundle's Info.plist, then returns its version,
 * executable, feed, revision and channel. Binary plists go through the injected command, which
 * defaults to running plutil, and become XML before macPlistValues turns them into a key map. Any
 * failed check throws IllegalStateException through error.
 */
package com.ralrovio.adcentral.diagnostic.tray.setup

import java.io.File

internal data class MacAgentBundle(
    val directory: File,
    val version: String,
    val executable: String,
    val feed: String?,
    val revision: Long = 0,
    val releaseChannel: MacReleaseChannel? = null,
) {
    /**
     * Bundles without a CheckupReleaseChannel key get the default name.
     */
    val installationName: String
        get() = releaseChannel?.installationName ?: "Checkup Agent.app"

    companion object {
        fun read(
            directory: File,
            command: (List<String>) -> String = ::macInstallCommand,
        ): MacAgentBundle {
            val plist = File(directory, "Contents/Info.plist")
            if (!plist.isFile) error("Checkup Agent is missing its bundle metadata.")
            val bytes = plist.readBytes()
            // Binary plists are converted to XML before parsing.
            val xml = if (bytes.take(6).toByteArray().decodeToString() == "bplist") {
                command(listOf("/usr/bin/plutil", "-convert", "xml1", "-o", "-", plist.path))
                    .toByteArray(Charsets.UTF_8)
            } else {
                bytes
            }
            val values = macPlistValues(xml)
            if (values["CFBundleIdentifier"] != "com.ralrovio.adcentral.checkup.agent") {
                error("The destination is not a Checkup Agent bundle.")
            }
            val executable = requireNotNull(values["CFBundleExecutable"])
            // The name must be a single path element: "bin/run" has File name "run" and fails, and
            // "." and ".." are rejected outright, so the launcher path stays inside
            // Contents/MacOS.
            val validExecutable =
                executable.isNotBlank() && File(executable).name == executable && executable !in listOf(".", "..")
            if (!validExecutable) {
                error("Checkup Agent has an invalid executable name.")
            }
            if (!File(directory, "Contents/MacOS/$executable").isFile) {
                error("Checkup Agent is missing its launcher.")
            }
            // CFBundleVersion is used only when CFBundleShortVersionString is absent.
            val version = values["CFBundleShortVersionString"] ?: values["CFBundleVersion"]
            if (version == null || numericMacVersion(version) == null) {
                error("Checkup Agent has an invalid version.")
            }
            val revision = values["CheckupBuildRevision"]?.let { value ->
                if (value.isEmpty() || !value.all { it.isDigit() }) {
                    error("Checkup Agent has an invalid build revision.")
                }
                // All-digit values too long for a Long, such as twenty nines, make toLongOrNull
                // return null and fail here.
                requireNotNull(value.toLongOrNull()) { "Checkup Agent has an invalid build revision." }
            } ?: 0L
            val channel = values["CheckupReleaseChannel"]?.let { value ->
                requireNotNull(MacReleaseChannel.entries.singleOrNull { it.metadataValue == value }) {
                    "Checkup Agent has an invalid release channel."
                }
            }
            return MacAgentBundle(
                directory.canonicalFile,
                version,
                executable,
                values["CheckupUpdateFeed"],
                revision,
                channel,
            )
        }
    }
}
