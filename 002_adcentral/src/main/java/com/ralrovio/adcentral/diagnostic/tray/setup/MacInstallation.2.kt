package com.ralrovio.adcentral.diagnostic.tray.setup

import com.sun.jna.Native
import com.sun.jna.NativeLibrary
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.util.concurrent.TimeUnit
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

const val MAC_AGENT_BUNDLE_ID = "com.ralrovio.adcentral.checkup.agent"
const val MAC_AGENT_APP_NAME = "Checkup Agent.app"

internal fun macPlistValues(xml: ByteArray): Map<String, String> {
    val builder = DocumentBuilderFactory.newInstance().apply {
        // Turns off DTD loading and external entities, so a bundle's plist cannot make the parser
        // fetch outside resources.
        setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true)
        setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false)
        setFeature("http://xml.org/sax/features/external-general-entities", false)
        setFeature("http://xml.org/sax/features/external-parameter-entities", false)
        setAttribute("http://javax.xml.XMLConstants/property/accessExternalDTD", "")
        setAttribute("http://javax.xml.XMLConstants/property/accessExternalSchema", "")
    }.newDocumentBuilder()
    val root = builder.parse(xml.inputStream()).documentElement
    check(root.tagName == "plist") { "Invalid bundle property list." }
    // single() throws unless the plist root has exactly one dict element.
    val dict = (0 until root.childNodes.length)
        .map { root.childNodes.item(it) }
        .filterIsInstance<Element>()
        .single { it.tagName == "dict" }
    val children = (0 until dict.childNodes.length)
        .map { dict.childNodes.item(it) }
        .filterIsInstance<Element>()
    check(children.size % 2 == 0) { "Invalid bundle property list dictionary." }
    // Children alternate key then value. Non-string values are dropped, and for a duplicate key
    // toMap keeps the last.
    return children.chunked(2).mapNotNull { (key, value) ->
        check(key.tagName == "key") { "Invalid bundle property list key." }
        if (value.tagName == "string") key.textContent to value.textContent else null
    }.toMap()
}

internal fun findMacBundle(
    appDirectory: String?,
    resourcesDirectory: File,
): File? {
    val candidates = listOfNotNull(
        appDirectory?.takeIf(String::isNotBlank)?.let(::File),
        resourcesDirectory,
    )
    // The app directory is tried first. Each candidate walks up to the nearest enclosing .app that
    // has an Info.plist.
    return candidates.firstNotNullOfOrNull { candidate ->
        generateSequence(candidate.canonicalFile) { it.parentFile }
            .firstOrNull { it.name.endsWith(".app") && File(it, "Contents/Info.plist").isFile }
    }
}

internal fun isInstalledMacBundle(bundle: File, home: File): Boolean =
    listOf(File("/Applications"), File(home, "Applications"))
        .any { root -> bundle.canonicalFile.toPath().startsWith(root.canonicalFile.toPath()) }

internal fun resolveInstalledMacBundle(
    running: MacAgentBundle,
    home: File,
    requested: File?,
    command: (List<String>) -> String = ::macInstallCommand,
    systemApplications: File = File("/Applications"),
): MacAgentBundle? {
    if (isInstalledMacBundle(running.directory, home)) return running
    if (requested != null) {
        if (!isInstalledMacBundle(requested, home)) return null
        return verifiedInstalledMacBundle(running, requested, command)
    }
    // Only look for an installed copy when running from a translocated location.
    if (running.directory.toPath().none { it.toString() == "AppTranslocation" }) return null
    val roots = listOf(systemApplications, File(home, "Applications"))
    // The canonical-path check drops entries, such as symlinks, that resolve outside both
    // Applications roots.
    return roots.flatMap { root ->
        listOf(File(root, running.directory.name), File(root, running.installationName))
    }.distinct().filter { candidate ->
        candidate.isDirectory && roots.any { root ->
            candidate.canonicalFile.toPath().startsWith(root.canonicalFile.toPath())
        }
    }.firstNotNullOfOrNull { candidate ->
        try {
            val installed = MacAgentBundle.read(candidate, command)
            if (sameMacBuild(running, installed) && sameSignedMacContent(running, installed)) {
                verifiedInstalledMacBundle(running, candidate, command)
            } else null
        } catch (error: Exception) {
            // Rethrown so a cancelled wait is not reported as a rejected candidate.
            if (error is InterruptedException) throw error
            println(
                "Mac installed bundle candidate rejected -> path=${candidate.path} " +
                    "error=${error.message}"
            )
            null
        }
    }
}

internal fun sameMacBuild(left: MacAgentBundle, right: MacAgentBundle): Boolean =
    left.version == right.version &&
        left.revision == right.revision &&
        left.feed == right.feed &&
        left.executable == right.executable &&
        left.releaseChannel == right.releaseChannel

private fun verifiedInstalledMacBundle(
    running: MacAgentBundle,
    requested: File,
    command: (List<String>) -> String,
): MacAgentBundle {
    val installed = MacAgentBundle.read(requested, command)
    // The build match is checked before codesign runs. The command throws on a nonzero exit, so a
    // failed verification aborts before the content comparison.
    check(sameMacBuild(running, installed)) {
        "The installed app does not match the running installer. Open Checkup Agent from Applications."
    }
    listOf(running.directory, installed.directory).forEach { bundle ->
        command(listOf("/usr/bin/codesign", "--verify", "--deep", "--strict", bundle.path))
    }
    check(sameSignedMacContent(running, installed)) {
        "The installed app signature does not match the running app. Open Checkup Agent from Applications."
    }
    return installed
}

internal fun openInstalledMacBundleIfNeeded(
    running: MacAgentBundle,
    installed: MacAgentBundle,
    arguments: Array<String>,
    command: (List<String>) -> String = ::macInstallCommand,
): Boolean {
    // The --installed-bundle marker on the relaunched copy stops it from opening itself again.
    if (running.directory == installed.directory ||
        arguments.contains("--installed-bundle")
    ) return false
    println(
        "Mac installed bundle recognized -> running=${running.directory.path} " +
            "installed=${installed.directory.path}"
    )
    // open -n starts a new instance even if one is already running.
    command(
        listOf("/usr/bin/open", "-n", installed.directory.path, "--args") +
            arguments + listOf("--installed-bundle", installed.directory.path)
    )
    return true
}

internal fun sameSignedMacContent(left: MacAgentBundle, right: MacAgentBundle): Boolean {
    if (left.executable != right.executable) return false
    return listOf(
        "Contents/_CodeSignature/CodeResources",
        "Contents/MacOS/${left.executable}",
    ).all { relative ->
        val leftFile = File(left.directory, relative)
        val rightFile = File(right.directory, relative)
        // Files.mismatch returns -1 only when both files are byte-identical.
        leftFile.isFile && rightFile.isFile &&
            Files.mismatch(leftFile.toPath(), rightFile.toPath()) == -1L
    }
}

internal fun chooseMacDestination(
    systemApplications: File,
    userApplications: File,
    installationName: String = MAC_AGENT_APP_NAME,
): File {
    // Only installation names of a known release channel are accepted.
    require(MacReleaseChannel.entries.any { it.installationName == installationName }) {
        "Invalid Checkup Agent installation name."
    }
    val system = File(systemApplications, installationName)
    val user = File(userApplications, installationName)
    // An existing copy wins. Otherwise the system folder is used when writable, else the user
    // folder.
    return when {
        system.exists() -> system
        user.exists() -> user
        systemApplications.isDirectory && Files.isWritable(systemApplications.toPath()) -> system
        else -> user
    }
}

/**
 * "1.10.2" gives [1, 10, 2]. "", "1..2", "1.2a" and parts too large for a Long give null.
 */
internal fun numericMacVersion(version: String): List<Long>? =
    version.split('.').let { parts ->
        if (parts.isEmpty() || parts.any { part ->
                part.isEmpty() || part.any { !it.isDigit() }
            }
        ) null else parts.map { it.toLongOrNull() ?: return null }
    }

/**
 * Missing parts count as zero, so "1.2" vs "1.2.0" is true, and equal versions are true.
 * Non-numeric input throws.
 */
internal fun macVersionAtLeast(installed: String, incoming: String): Boolean {
    val left = requireNotNull(numericMacVersion(installed))
    val right = requireNotNull(numericMacVersion(incoming))
    repeat(maxOf(left.size, right.size)) { index ->
        val comparison = left.getOrElse(index) { 0L }
            .compareTo(right.getOrElse(index) { 0L })
        if (comparison != 0) return comparison > 0
    }
    return true
}

internal fun commitMacBundle(candidate: File, destination: File, replacing: Boolean) {
    val library = NativeLibrary.getInstance("System")
    val rename = library.getFunction("renamex_np")
    // RENAME_SWAP when replacing an existing bundle, RENAME_EXCL otherwise.
    val flags = if (replacing) 0x0002 else 0x0004
    // With RENAME_SWAP the old bundle ends up at the candidate path. With RENAME_EXCL an existing
    // destination makes the call fail instead of being overwritten.
    val status = rename.invokeInt(arrayOf(candidate.path, destination.path, flags))
    if (status != 0) {
        throw IOException(
            "Could not install Checkup Agent atomically " +
                "(macOS error ${Native.getLastError()})."
        )
    }
}

internal fun macInstallCommand(arguments: List<String>): String {
    // Output goes to a file, so the child cannot stall on a full pipe while waiting.
    val output = Files.createTempFile("checkup-install-", ".log").toFile()
    var process: Process? = null
    return try {
        val started = ProcessBuilder(arguments)
            .redirectErrorStream(true)
            .redirectOutput(output)
            .start()
        process = started
        if (!started.waitFor(5, TimeUnit.MINUTES)) {
            throw IOException("${File(arguments.first()).name} timed out. Please try again.")
        }
        // At most 128 KiB is read, and an error message keeps only its first 2,000 characters.
        val text = output.inputStream().use { it.readNBytes(128 * 1024) }
            .toString(Charsets.UTF_8)
        if (started.exitValue() != 0) {
            throw IOException("${File(arguments.first()).name} failed: ${text.take(2_000).trim()}")
        }
        text
    } finally {
        val running = process
        if (running != null && running.isAlive) {
            running.destroyForcibly()
            runCatching { running.waitFor(2, TimeUnit.SECONDS) }
        }
        output.delete()
    }
}
