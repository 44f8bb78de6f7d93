/*
 * Asks the Conveyor update controller for the packaged and published versions, turns the answer
 * into an UpdateCheckResult, and remembers the newest Available result. check runs one query at a
 * time under a mutex, doing the controller calls on the IO dispatcher and recording the outcome in
 * shared state that callers who waited behind it reuse. watch repeats check on a timer, and
 * install opens the updater only after a check has set available.
 */
package com.ralrovio.adcentral.diagnostic.tray.updates

import dev.hydraulic.conveyor.control.SoftwareUpdateController
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/** Coordinates agent update checks and starts installation once an update has been found. */
class AgentUpdates(
    private val controller: () -> SoftwareUpdateController? = { SoftwareUpdateController.getInstance() },
    private val log: (String) -> Unit = ::println,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    // Ensures only one check queries the controller at a time; lastResult and completedChecks are
    // written only while it is held.
    private val mutex = Mutex()
    // A caller compares its snapshot of this counter against the current value to tell whether a
    // check finished while it was waiting.
    @Volatile private var completedChecks = 0L
    private var lastResult: UpdateCheckResult = UpdateCheckResult.Unavailable("No update check has completed.")

    // Written only by check but read by install, possibly from another thread.
    @Volatile
    var available: UpdateCheckResult.Available? = null
        private set

    /** Checks without blocking the caller's thread. Requests queued behind a running check reuse its result. */
    suspend fun check(): UpdateCheckResult {
        // The snapshot is taken before locking. For example, with request=3, if another check
        // completes while this caller waits, the counter becomes 4, so this caller returns that
        // result instead of querying again.
        val request = completedChecks
        return mutex.withLock {
            if (request != completedChecks) return@withLock lastResult

            log("Agent update check started -> repository=${System.getProperty("app.repositoryUrl")}")
            val result = withContext(ioDispatcher) {
                try {
                    // A missing controller yields Unavailable rather than a failure.
                    val controller = controller() ?: return@withContext UpdateCheckResult.Unavailable(
                        "Updates are available only in the installed app, not when running from the IDE or Gradle.",
                    )
                    // A null version makes checkNotNull throw IllegalStateException, which the
                    // generic handler below turns into Failed.
                    val current = checkNotNull(controller.getCurrentVersion()) { "Packaged version is missing." }
                    val latest = checkNotNull(controller.getCurrentVersionFromRepository()) { "Published version is missing." }
                    log(
                        "Agent update check -> current=${current.version} revision=${current.revision} " +
                            "latest=${latest.version} revision=${latest.revision} " +
                            "repository=${System.getProperty("app.repositoryUrl")}",
                    )
                    // Only a strictly newer published version counts, so equal versions yield
                    // UpToDate.
                    if (latest.compareTo(current) > 0) UpdateCheckResult.Available(current.version, latest.version)
                    else UpdateCheckResult.UpToDate(current.version)
                } catch (error: CancellationException) {
                    // Rethrown so that cancelling the caller is not reported as a failed check.
                    throw error
                } catch (error: Exception) {
                    log("Agent update check failed -> ${error::class.java.simpleName}: ${error.message}")
                    UpdateCheckResult.Failed("Could not check for updates. Check your connection and try again.")
                }
            }
            // Failed and Unavailable results leave any earlier Available value in place.
            when (result) {
                is UpdateCheckResult.Available -> available = result
                is UpdateCheckResult.UpToDate -> available = null
                else -> log("Agent update check -> $result")
            }
            lastResult = result
            // Incremented after lastResult is stored, so waiters that see the new count read this
            // result.
            completedChecks++
            lastResult
        }
    }

    /** Starts Conveyor's update UI once a newer version has been found. */
    fun install(): String? {
        // Returns a message for the user, or null when the updater UI was started.
        if (available == null) return "Check for a new version before installing."
        return try {
            val controller = controller() ?: return "The updater is not available in this build."
            val availability = controller.canTriggerUpdateCheckUI()
            // Any availability other than AVAILABLE is reported as a message rather than an
            // attempt to start the updater.
            if (availability != SoftwareUpdateController.Availability.AVAILABLE) {
                log("Agent updater cannot start -> $availability")
                "This package cannot start the updater. Install the latest release from your download page."
            } else {
                controller.triggerUpdateCheckUI()
                null
            }
        } catch (error: Exception) {
            log("Agent updater failed to start -> ${error::class.java.simpleName}: ${error.message}")
            "Could not open the updater. Please try again."
        }
    }

    /** Checks immediately, then cancellably every ten minutes or five after a failure. */
    suspend fun watch(onAvailable: suspend (UpdateCheckResult.Available) -> Unit) {
        // The loop also ends when delay is cancelled, because delay throws.
        while (currentCoroutineContext().isActive) {
            val result = check()
            // Called on every cycle while a newer version remains, so it can fire repeatedly.
            if (result is UpdateCheckResult.Available) onAvailable(result)
            // Only Failed shortens the wait; Unavailable and UpToDate wait ten minutes.
            delay(if (result is UpdateCheckResult.Failed) 5.minutes else 10.minutes)
        }
    }
}
