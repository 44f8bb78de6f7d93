package com.ralrovio.adcentral.diagnostic.tray.setup

import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.OverlappingFileLockException
import java.nio.file.Files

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
    fun installAndOpen(closeRunningAgents: Boolean = false, onProgress: (String) -> Unit = {}) {
        if (!instanceDirectory.isDirectory && !instanceDirectory.mkdirs()) {
            throw IllegalStateException("Could not prepare the installation.")
        }
        // Cross-process lock: tryLock returns null when another process holds it, and the
        // exception covers another holder in this JVM.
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
                if (destination.name != source.installationName) {
                    throw IllegalStateException(
                        "The installation must use the canonical name for this release channel.",
                    )
                }
                // The destination must not be a symlink, and its canonical parent must be one of
                // the Applications directories.
                val canonicalDestination = !Files.isSymbolicLink(destination.toPath()) && applicationsDirectories.any {
                    destination.canonicalFile.parentFile == it.canonicalFile
                }
                if (!canonicalDestination) {
                    throw IllegalStateException(
                        "The installation destination must be inside Applications, not a link to another location.",
                    )
                }
                // The result is discarded; only whether reading throws matters here.
                if (destination.exists()) {
                    MacAgentBundle.read(destination, command)
                }
                // The first agent that matches pins its pid, and from then on only that pid counts
                // as the reused agent.
                var allowedExistingPid: Long? = null
                val existing = reusableInstallation()
                val matchingProcess: ((MacRunningAgent) -> Boolean)? = existing?.let { installed ->
                    {
                        val keptPid = allowedExistingPid
                        if (keptPid != null) {
                            it.pid == keptPid
                        } else {
                            // A different path still matches when its name, build and signed
                            // content equal the reused bundle's.
                            it.bundle == installed.directory || try {
                                val bundle = MacAgentBundle.read(it.bundle, command)
                                bundle.directory.name == installed.directory.name &&
                                    sameMacBuild(bundle, installed) && sameSignedMacContent(bundle, installed)
                            } catch (error: Exception) {
                                // Cancellation must propagate instead of counting as "no match".
                                if (error is InterruptedException) throw error
                                false
                            }
                        }.also { matches ->
                            if (matches && allowedExistingPid == null) allowedExistingPid = it.pid
                        }
                    }
                }
                // With nothing to reuse, the source is verified before any running agent is
                // closed, then installed.
                if (existing == null) {
                    replacement.prepare(
                        requestedCloseRunningAgents = closeRunningAgents,
                        onProgress = onProgress,
                        verifyBeforeClosing = { verify(source.directory) },
                    )
                    install(onProgress)
                } else {
                    // The reused bundle's signature is checked before it is launched.
                    verify(existing.directory)
                    println(
                        "Mac installation reuse -> incoming=${source.version}.${source.revision} " +
                            "installed=${existing.version}.${existing.revision} path=${existing.directory.path}"
                    )
                    replacement.prepare(
                        closeRunningAgents,
                        onProgress,
                        allowedAgent = matchingProcess,
                        skipWithoutShowing = false,
                    )
                }
                checkInterrupted()
                // Rechecked after prepare, so no other agent is left running; the reused one is
                // allowed.
                replacement.checkStopped(matchingProcess ?: { false })
                onProgress("Opening Checkup Agent")
                // A reused bundle is opened where it is, which may be a different Applications
                // directory.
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
        // Snapshot of the destination, compared again just before commit.
        val existing = if (destination.exists()) MacAgentBundle.read(destination, command) else null
        checkNotRunning()
        onProgress("Verifying Checkup Agent")
        verify(source.directory)
        val parent = destination.parentFile
        if (!parent.isDirectory && !parent.mkdirs()) {
            throw IllegalStateException("Could not create Applications. Check your account permissions and try again.")
        }
        // Staging inside the destination's parent keeps the candidate on the destination's file
        // system.
        val staging = Files.createTempDirectory(parent.toPath(), ".checkup-agent-install-").toFile()
        try {
            val candidate = File(staging, source.installationName)
            onProgress("Installing Checkup Agent")
            command(listOf("/usr/bin/ditto", source.directory.path, candidate.path))
            checkInterrupted()
            // The copy is verified again so only what was checked gets committed.
            verify(candidate)
            val copy = MacAgentBundle.read(candidate, command)
            check(sameMacBuild(copy, source)) { "The copied app did not match the installer. Try downloading Checkup Agent again." }
            // Failing to lock this file means an agent instance is running.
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
                    // The destination must neither have appeared, vanished nor changed since the
                    // snapshot.
                    check(destination.exists() == (existing != null)) { "The installation changed. Try again." }
                    check(existing == null || MacAgentBundle.read(destination, command) == existing) {
                        "The installation changed. Try again."
                    }
                    commit(candidate, destination, existing != null)
                }
            }
        } finally {
            // Staging is always removed, whether commit succeeded or threw.
            staging.deleteRecursively()
        }
    }

    // A source without a feed never reuses an install.
    private fun canReuse(existing: MacAgentBundle): Boolean {
        // An existing install from the same feed is reused when it is at least as new as the incoming build.
        val sameFeedUpgrade = source.feed != null &&
            existing.feed == source.feed &&
            macVersionAtLeast(existing.version, source.version)
        // For example, with source 2.0 rev 5: existing 2.0 rev 5 is reused, 2.0 rev 4 is not, and
        // 2.1 rev 1 is.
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

    private fun verify(bundle: File) {
        command(listOf("/usr/bin/codesign", "--verify", "--deep", "--strict", bundle.path))
    }

    private fun checkInterrupted() {
        if (Thread.currentThread().isInterrupted) throw InterruptedException("Installation cancelled")
    }
}
