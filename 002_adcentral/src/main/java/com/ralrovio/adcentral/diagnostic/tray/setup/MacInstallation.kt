/*
 * Installs a macOS agent app bundle into an Applications directory, or reuses an installed build
 * that is at least as new, and then launches it with open. installAndOpen holds a file lock in the
 * instance directory and checks the destination's name and location. It then either prepares
 * replacement and calls install, or verifies the reused copy and keeps its matching process. On
 * both paths it confirms that other agents have stopped before it launches. install copies the
 * source with ditto into a hidden staging directory beside the destination, verifies the copy, and
 * rechecks the destination under a second lock before an atomic rename. The top-level helpers
 * parse plist strings, locate bundles, match builds by metadata and signed bytes, compare dotted
 * versions and run external commands.
 */
package com.ralrovio.adcentral.diagnostic.tray.setup

import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.OverlappingFileLockException
import java.nio.file.Files
import com.sun.jna.Native
import com.sun.jna.NativeLibrary
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

/**
 * The running callback is asked only about the destination path. The command and commit defaults
 * are the real process runner and rename. The default applicationsDirectories holds just the
 * destination's own parent, so that is the only accepted location unless more are passed.
 */
internal class MacInstallation(
    private val source: MacAgentBundle,
    private val destination: File,
    private val instanceDirectory: File,
    private val running: (File) -> Boolean,
    private val command: (List<String>) -> String = ::macInstallCommand,
    private val commit: (File, File, Boolean) -> Unit = ::commitMacBundle,
    private val replacement: MacAgentReplacement = MacAgentReplacement({ emptyList() }, { false }),
    private val applicationsDirectories: List<File> = listOf(destination.parentFile),
) {
    // closeRunningAgents is passed to replacement.prepare as approval to close agents, and
    // onProgress receives the user-facing step names.
    fun installAndOpen(closeRunningAgents: Boolean = false, onProgress: (String) -> Unit = {}) {
        // Both lock files live in the instance directory, so it must exist before either can be
        // opened.
        if (!instanceDirectory.isDirectory && !instanceDirectory.mkdirs()) {
            throw IllegalStateException("Could not prepare the installation.")
        }
        // tryLock returns null when another process holds the lock, and
        // OverlappingFileLockException means this JVM already holds it. Both cases become the same
        // error, so two installs sharing the instance directory never interleave.
        RandomAccessFile(File(instanceDirectory, "mac-install.lock"), "rw").use { file ->
            val lock = try {
                file.channel.tryLock()
            } catch (_: OverlappingFileLockException) {
                null
            }
            if (lock == null) {
                throw IllegalStateException("Another installation is in progress. Try again when it finishes.")
            }
            lock.use {
                // The destination's name must equal the source's installationName, so a bundle
                // cannot be written under another channel's name.
                if (destination.name != source.installationName) {
                    throw IllegalStateException(
                        "The installation must use the canonical name for this release channel.",
                    )
                }
                // The destination itself must not be a symlink, and its resolved parent must equal
                // a resolved Applications directory, so a parent that links elsewhere is rejected.
                val canonicalDestination = !Files.isSymbolicLink(destination.toPath()) && applicationsDirectories.any {
                    destination.canonicalFile.parentFile == it.canonicalFile
                }
                if (!canonicalDestination) {
                    throw IllegalStateException(
                        "The installation destination must be inside Applications, not a link to another location.",
                    )
                }
                // Any exception from reading an existing destination propagates and aborts the
                // install before anything is touched.
                if (destination.exists()) {
                    MacAgentBundle.read(destination, command)
                }
                // Remembers the pid of the first running agent that matches, so the matcher
                // accepts only that process on later calls.
                var allowedExistingPid: Long? = null
                val existing = reusableInstallation()
                // The matcher exists only when a bundle is reused. It accepts an agent running
                // from the reused directory itself, or from a bundle with the same directory name,
                // the same build metadata and byte-identical signed content. A read failure counts
                // as no match, but an interrupt still propagates.
                val matchingProcess: ((MacRunningAgent) -> Boolean)? = existing?.let { installed ->
                    {
                        // After the first match only that pid passes, so a second running copy of
                        // the same build is not kept.
                        val keptPid = allowedExistingPid
                        if (keptPid != null) {
                            it.pid == keptPid
                        } else {
                            it.bundle == installed.directory || try {
                                val bundle = MacAgentBundle.read(it.bundle, command)
                                bundle.directory.name == installed.directory.name &&
                                    sameMacBuild(bundle, installed) && sameSignedMacContent(bundle, installed)
                            } catch (error: Exception) {
                                if (error is InterruptedException) throw error
                                false
                            }
                        }.also { matches ->
                            if (matches && allowedExistingPid == null) allowedExistingPid = it.pid
                        }
                    }
                }
                // Fresh install path: replacement may verify the source's signature through the
                // callback before closing agents, and then install copies and commits.
                if (existing == null) {
                    replacement.prepare(
                        approved = closeRunningAgents,
                        onProgress = onProgress,
                        verify = { verify(source.directory) },
                    )
                    install(onProgress)
                } else {
                    // Reuse path: the installed copy is re-verified, and replacement keeps the
                    // matching process with installing = false instead of copying anything.
                    verify(existing.directory)
                    println(
                        "Mac installation reuse -> incoming=${source.version}.${source.revision} " +
                            "installed=${existing.version}.${existing.revision} path=${existing.directory.path}"
                    )
                    replacement.prepare(
                        closeRunningAgents,
                        onProgress,
                        keep = matchingProcess ?: { false },
                        installing = false,
                    )
                }
                checkInterrupted()
                // A last check just before launch that no agent other than the kept one is still
                // running.
                replacement.checkStopped(matchingProcess ?: { false })
                onProgress("Opening Checkup Agent")
                // Launches the reused bundle if there is one, otherwise the committed destination.
                // -n starts a new instance, and --installed-bundle makes
                // openInstalledMacBundleIfNeeded skip a relaunch in that instance.
                val launchedBundle = existing?.directory ?: destination
                command(listOf("/usr/bin/open", "-n", launchedBundle.path, "--args", "--setup", "--installed-bundle", launchedBundle.path))
            }
        }
    }

    private fun reusableInstallation(): MacAgentBundle? {
        // Candidates are the destination and the channel's bundle name in each Applications directory.
        val directories = (listOf(destination) + applicationsDirectories.flatMap {
            listOf(File(it, source.installationName))
        }).distinct().filter {
            it.isDirectory &&
                !Files.isSymbolicLink(it.toPath()) &&
                applicationsDirectories.any { directory ->
                    it.canonicalFile.parentFile == directory.canonicalFile
                }
        }
        // Unreadable or non-reusable bundles are dropped. The highest version wins, then the
        // highest revision: for example, 2.1 rev 3 beats 2.0 rev 9 because
        // macVersionAtLeast("2.0", "2.1") is false and the comparator returns 1 for the first.
        return directories.mapNotNull {
            try {
                MacAgentBundle.read(it, command).takeIf(::canReuse)
            } catch (error: Exception) {
                if (error is InterruptedException) throw error
                null
            }
        }.maxWithOrNull { first, second ->
            when {
                !macVersionAtLeast(first.version, second.version) -> -1
                !macVersionAtLeast(second.version, first.version) -> 1
                else -> first.revision.compareTo(second.revision)
            }
        }
    }

    private fun install(onProgress: (String) -> Unit) {
        checkInterrupted()
        // A snapshot of the destination taken before the copy, compared again under the running
        // lock to detect concurrent changes.
        val existing = if (destination.exists()) MacAgentBundle.read(destination, command) else null
        // Checked here before the slow copy, and again under the lock right before the commit.
        checkNotRunning()
        onProgress("Verifying Checkup Agent")
        verify(source.directory)
        val parent = destination.parentFile
        if (!parent.isDirectory && !parent.mkdirs()) {
            throw IllegalStateException("Could not create Applications. Check your account permissions and try again.")
        }
        // Staging sits in the destination's own parent, so the candidate and the destination share
        // a volume, which a rename needs. The leading dot keeps the directory hidden.
        val staging = Files.createTempDirectory(parent.toPath(), ".checkup-agent-install-").toFile()
        try {
            val candidate = File(staging, source.installationName)
            onProgress("Installing Checkup Agent")
            // The ditto copy is signature-verified and its metadata compared with the source, so a
            // damaged copy is never committed.
            command(listOf("/usr/bin/ditto", source.directory.path, candidate.path))
            checkInterrupted()
            verify(candidate)
            val copy = MacAgentBundle.read(candidate, command)
            check(sameMacBuild(copy, source)) { "The copied app did not match the installer. Try downloading Checkup Agent again." }
            // Failing to take this second lock means another holder has it, and the message treats
            // that as the agent running.
            RandomAccessFile(File(instanceDirectory, "checkup-agent.lock"), "rw").use { runningLockFile ->
                val runningLock = try {
                    runningLockFile.channel.tryLock()
                } catch (_: OverlappingFileLockException) {
                    null
                }
                if (runningLock == null) {
                    throw IllegalStateException(
                        "Checkup Agent is running. Quit it from the menu bar, then try again.",
                    )
                }
                runningLock.use {
                    checkInterrupted()
                    checkNotRunning()
                    // Both checks must pass: the destination exists exactly when it did at the
                    // snapshot, and an existing bundle still reads equal to the snapshot under
                    // MacAgentBundle's equality.
                    check(destination.exists() == (existing != null)) { "The installation changed. Try again." }
                    check(existing == null || MacAgentBundle.read(destination, command) == existing) {
                        "The installation changed. Try again."
                    }
                    // When replacing, the swap leaves the old bundle at the candidate path inside
                    // staging, so the finally block deletes it.
                    commit(candidate, destination, existing != null)
                }
            }
        } finally {
            staging.deleteRecursively()
        }
    }

    // Example with a source on feed F, version 2.0, rev 5: an existing 2.0 rev 5 or 2.1 rev 1 on F
    // is reused, while 2.0 rev 4 is not. A source without a feed never reuses anything.
    private fun canReuse(existing: MacAgentBundle): Boolean {
        // An existing install from the same feed is reused when it is at least as new as the incoming build.
        val sameFeedUpgrade = source.feed != null &&
            existing.feed == source.feed &&
            macVersionAtLeast(existing.version, source.version)
        return sameFeedUpgrade &&
            (existing.releaseChannel == null || existing.releaseChannel == source.releaseChannel) &&
            (
                // A strictly higher version wins; on equal versions the revision decides.
                !macVersionAtLeast(source.version, existing.version) ||
                    existing.revision >= source.revision
                )
    }

    private fun checkNotRunning() {
        replacement.checkStopped()
        if (running(destination)) {
            throw IllegalStateException("Checkup Agent is running. Quit it from the menu bar, then try again.")
        }
    }

    // With the default command, a non-zero codesign exit raises an IOException that aborts the
    // caller.
    private fun verify(bundle: File) {
        command(listOf("/usr/bin/codesign", "--verify", "--deep", "--strict", bundle.path))
    }

    // Checked between long steps so cancellation stops the work before the commit. Reading
    // isInterrupted leaves the flag set.
    private fun checkInterrupted() {
        if (Thread.currentThread().isInterrupted) throw InterruptedException("Installation cancelled")
    }
}

const val MAC_AGENT_BUNDLE_ID = "com.ralrovio.adcentral.checkup.agent"
const val MAC_AGENT_APP_NAME = "Checkup Agent.app"

internal fun macPlistValues(xml: ByteArray): Map<String, String> {
    // Parsing is configured not to load external DTDs or resolve external entities.
    val builder = DocumentBuilderFactory.newInstance().apply {
        setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true)
        setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false)
        setFeature("http://xml.org/sax/features/external-general-entities", false)
        setFeature("http://xml.org/sax/features/external-parameter-entities", false)
        setAttribute("http://javax.xml.XMLConstants/property/accessExternalDTD", "")
        setAttribute("http://javax.xml.XMLConstants/property/accessExternalSchema", "")
    }.newDocumentBuilder()
    val root = builder.parse(xml.inputStream()).documentElement
    check(root.tagName == "plist") { "Invalid bundle property list." }
    // single throws unless the plist root has exactly one dict element.
    val dict = (0 until root.childNodes.length)
        .map { root.childNodes.item(it) }
        .filterIsInstance<Element>()
        .single { it.tagName == "dict" }
    val children = (0 until dict.childNodes.length)
        .map { dict.childNodes.item(it) }
        .filterIsInstance<Element>()
    check(children.size % 2 == 0) { "Invalid bundle property list dictionary." }
    // Keys and values must alternate as element siblings, and text nodes are skipped. Non-string
    // values such as integer or array are dropped but still use up their key.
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
    // The app directory, if not blank, is tried before the resources directory. Each walks up
    // through its ancestors, so /X/Y.app/Contents/Resources resolves to /X/Y.app when
    // Y.app/Contents/Info.plist is a file.
    return candidates.firstNotNullOfOrNull { candidate ->
        generateSequence(candidate.canonicalFile) { it.parentFile }
            .firstOrNull { it.name.endsWith(".app") && File(it, "Contents/Info.plist").isFile }
    }
}

/**
 * Path.startsWith compares whole components after canonicalizing, so /ApplicationsOld does not
 * count as inside /Applications.
 */
internal fun isInstalledMacBundle(bundle: File, home: File): Boolean =
    listOf(File("/Applications"), File(home, "Applications"))
        .any { root -> bundle.canonicalFile.toPath().startsWith(root.canonicalFile.toPath()) }

/**
 * Returns the running bundle when it already sits in an Applications root. An explicitly requested
 * path must sit in a root and pass full verification. Otherwise it searches both roots for the
 * running or channel name, and returns the first copy whose build and signed content match.
 */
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
    // Each root contributes the running bundle's own name and the channel's installation name.
    // distinct removes the repeat when the two names are equal.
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
            if (error is InterruptedException) throw error
            println(
                "Mac installed bundle candidate rejected -> path=${candidate.path} " +
                    "error=${error.message}"
            )
            null
        }
    }
}

/**
 * Compares metadata only; sameSignedMacContent compares the actual files.
 */
internal fun sameMacBuild(left: MacAgentBundle, right: MacAgentBundle): Boolean =
    left.version == right.version &&
        left.revision == right.revision &&
        left.feed == right.feed &&
        left.executable == right.executable &&
        left.releaseChannel == right.releaseChannel

/**
 * Requires matching metadata and a passing codesign check on both bundles, then byte-equal signed
 * content, and throws on any failure.
 */
private fun verifiedInstalledMacBundle(
    running: MacAgentBundle,
    requested: File,
    command: (List<String>) -> String,
): MacAgentBundle {
    val installed = MacAgentBundle.read(requested, command)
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
    // Returns false when already running from the installed copy, or when the arguments carry
    // --installed-bundle, which stops a relaunched instance from relaunching again.
    if (running.directory == installed.directory ||
        arguments.contains("--installed-bundle")
    ) return false
    println(
        "Mac installed bundle recognized -> running=${running.directory.path} " +
            "installed=${installed.directory.path}"
    )
    command(
        listOf("/usr/bin/open", "-n", installed.directory.path, "--args") +
            arguments + listOf("--installed-bundle", installed.directory.path)
    )
    return true
}

/**
 * Files.mismatch returns -1 only for identical files. A missing file on either side fails the
 * comparison.
 */
internal fun sameSignedMacContent(left: MacAgentBundle, right: MacAgentBundle): Boolean {
    if (left.executable != right.executable) return false
    return listOf(
        "Contents/_CodeSignature/CodeResources",
        "Contents/MacOS/${left.executable}",
    ).all { relative ->
        val leftFile = File(left.directory, relative)
        val rightFile = File(right.directory, relative)
        leftFile.isFile && rightFile.isFile &&
            Files.mismatch(leftFile.toPath(), rightFile.toPath()) == -1L
    }
}

/**
 * Prefers an existing install in the system folder, then in the user folder. When neither exists,
 * it uses the system folder if it is writable and otherwise the user folder.
 */
internal fun chooseMacDestination(
    systemApplications: File,
    userApplications: File,
    installationName: String = MAC_AGENT_APP_NAME,
): File {
    // The name must belong to some release channel.
    require(MacReleaseChannel.entries.any { it.installationName == installationName }) {
        "Invalid Checkup Agent installation name."
    }
    val system = File(systemApplications, installationName)
    val user = File(userApplications, installationName)
    return when {
        system.exists() -> system
        user.exists() -> user
        systemApplications.isDirectory && Files.isWritable(systemApplications.toPath()) -> system
        else -> user
    }
}

/**
 * "1.10.2" gives [1, 10, 2]. "", "1..2", "1.a", or a part too large for a Long each give null.
 */
internal fun numericMacVersion(version: String): List<Long>? =
    version.split('.').let { parts ->
        if (parts.isEmpty() || parts.any { part ->
                part.isEmpty() || part.any { !it.isDigit() }
            }
        ) null else parts.map { it.toLongOrNull() ?: return null }
    }

/**
 * Missing parts count as zero, so "2" and "2.0" are equal and return true. A non-numeric version
 * throws IllegalArgumentException.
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
    // renamex_np is looked up in the System library through JNA.
    val library = NativeLibrary.getInstance("System")
    val rename = library.getFunction("renamex_np")
    // RENAME_SWAP when replacing an existing bundle, RENAME_EXCL otherwise.
    val flags = if (replacing) 0x0002 else 0x0004
    // A non-zero status throws, and the message includes the last native error code.
    val status = rename.invokeInt(arrayOf(candidate.path, destination.path, flags))
    if (status != 0) {
        throw IOException(
            "Could not install Checkup Agent atomically " +
                "(macOS error ${Native.getLastError()})."
        )
    }
}

/**
 * Runs the command with stdout and stderr merged into a temp file, and waits up to five minutes.
 * It reads at most 128 KiB of output, and a non-zero exit throws with up to 2,000 characters of
 * it.
 */
internal fun macInstallCommand(arguments: List<String>): String {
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
        val text = output.inputStream().use { it.readNBytes(128 * 1024) }
            .toString(Charsets.UTF_8)
        if (started.exitValue() != 0) {
            throw IOException("${File(arguments.first()).name} failed: ${text.take(2_000).trim()}")
        }
        text
    } finally {
        // A process still alive after a timeout or an interrupt is killed here, and the log file
        // is always deleted.
        val running = process
        if (running != null && running.isAlive) {
            running.destroyForcibly()
            runCatching { running.waitFor(2, TimeUnit.SECONDS) }
        }
        output.delete()
    }
}
