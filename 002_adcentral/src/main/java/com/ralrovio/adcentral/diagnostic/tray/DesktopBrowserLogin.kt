/*
 * Runs one browser sign-in attempt at a time. open() starts a local auth server, builds a login
 * URL and opens it in the browser, optionally first registering a browser presence that is then
 * polled to report browser activity. A callback reaching the server runs accept, which hands it to
 * link and lets link persist the result through acceptPersist. Attempt fields and the
 * current/closed fields are guarded by one lock, and coroutine paths check that their attempt is
 * still current before changing anything, so jobs left over from a replaced attempt do nothing.
 * Progress is published through state, and back, cancel, close, expiry or server shutdown clear
 * current and dispose the attempt.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.models.HttpFailureException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * By default now() turns System.nanoTime into monotonic milliseconds, so expiry deadlines are not
 * affected by wall-clock changes.
 */
internal class DesktopBrowserLogin(
    private val scope: CoroutineScope,
    private val environment: () -> String,
    private val loginUrl: (AuthServer) -> String,
    private val openBrowser: (String) -> Unit,
    private val link: suspend (AuthCallback, (() -> Unit) -> Boolean) -> Boolean,
    private val lifetimeMs: Long = 5 * 60 * 1_000,
    private val now: () -> Long = { System.nanoTime() / 1_000_000 },
    private val presence: (suspend () -> BrowserPresence?)? = null,
    private val pollIntervalMs: Long = 1_000,
) : AutoCloseable {
    init {
        // A zero poll interval would make pollPresence query status in a loop with no pause.
        require(lifetimeMs > 0)
        require(pollIntervalMs > 0)
    }

    // Per-attempt state; server and url are assigned in open before the attempt is stored in
    // current.
    private class Attempt(
        val environment: String,
        val expiresAt: Long,
    ) {
        lateinit var server: AuthServer
        lateinit var url: String
        var expiry: Job? = null
        var opening: Job? = null
        var polling: Job? = null
        var browserPresence: BrowserPresence? = null
        /**
         * True while prepareBrowser is registering a presence; open() will not reopen the browser
         * meanwhile.
         */
        var starting = false
        var browserActive = false
        var lastBrowserEvent: Long? = null
        /**
         * Event sequence seen when the browser was launched; a higher sequence from polling counts
         * as a new browser signal.
         */
        var openingBrowserEvent: Long? = null
        var awaitingBrowserUntil = 0L
        var linking = false
        /**
         * Set once persist has run; after that expire() leaves the attempt alone.
         */
        var committed = false
    }

    private val lock = Any()
    private var current: Attempt? = null
    private var closed = false
    private val mutableState = MutableStateFlow<BrowserLoginState>(BrowserLoginState.Idle)
    val state: StateFlow<BrowserLoginState> = mutableState

    fun open() {
        var obsolete: Attempt? = null
        val attempt =
            synchronized(lock) {
                if (closed) return
                val existing = current
                // An existing attempt that has expired or belongs to another environment becomes
                // obsolete and is replaced; a valid but busy one makes open() a no-op.
                if (existing != null && valid(existing)) {
                    if (!existing.linking && !existing.starting && !existing.browserActive &&
                        mutableState.value != BrowserLoginState.Opening
                    ) {
                        existing
                    } else {
                        return
                    }
                } else {
                    obsolete = existing
                    current = null
                    val created = Attempt(environment(), now() + lifetimeMs)
                    // Each callback gets its own async job on scope, so a slow link does not block
                    // the server.
                    created.server = startAuthServer { callback ->
                        scope.async { accept(created, callback) }
                    }
                    // If the scope's job completes, the server is closed, and closing it from any
                    // cause runs onClose, which expires the attempt.
                    val shutdownHandle =
                        scope.coroutineContext[Job]?.invokeOnCompletion {
                            created.server.close()
                        }
                    created.server.onClose {
                        shutdownHandle?.dispose()
                        expire(created)
                    }
                    try {
                        created.url = loginUrl(created.server)
                    } catch (error: Exception) {
                        created.server.close()
                        throw error
                    }
                    current = created
                    // When the timer fires, expire does nothing if the attempt was committed or
                    // already replaced.
                    created.expiry =
                        scope.launch {
                            delay(lifetimeMs)
                            expire(created)
                        }
                    created
                }.also { mutableState.value = BrowserLoginState.Waiting }
            }
        // The obsolete attempt is already detached from current, so the expire that its server's
        // onClose triggers returns early.
        dispose(obsolete)
        // Presence is registered at most once per attempt; while it runs the browser launch is
        // deferred to prepareBrowser. If presence returned null, opening is set and later calls go
        // straight to launchBrowser.
        if (presence != null && attempt.browserPresence == null && attempt.opening == null) {
            synchronized(lock) {
                if (current === attempt) {
                    attempt.starting = true
                    mutableState.value = BrowserLoginState.Opening
                    attempt.opening = scope.launch { prepareBrowser(attempt) }
                }
            }
            return
        }
        launchBrowser(attempt)
    }

    // Opens the browser only for the current, valid, non-linking attempt; openBrowser runs outside
    // the lock.
    private fun launchBrowser(attempt: Attempt) {
        try {
            synchronized(lock) {
                if (current === attempt && valid(attempt) && !attempt.linking) {
                    if (attempt.browserPresence?.supportsLifecycle == true) {
                        attempt.openingBrowserEvent = attempt.lastBrowserEvent
                        // For 10 seconds after launch, polling keeps showing Opening until the
                        // browser reports an event newer than openingBrowserEvent.
                        attempt.awaitingBrowserUntil = now() + 10_000
                        mutableState.value = BrowserLoginState.Opening
                    }
                } else {
                    return
                }
            }
            openBrowser(attempt.url)
        } catch (_: Exception) {
            synchronized(lock) {
                if (current === attempt) {
                    // The attempt stays current, so open() can retry with the same URL.
                    mutableState.value = BrowserLoginState.Failed("Could not open your browser. Try again.")
                }
            }
        }
    }

    // Registers the optional presence, appends its parameters to the URL, starts polling and then
    // launches the browser.
    private suspend fun prepareBrowser(attempt: Attempt) {
        var registered: BrowserPresence? = null
        try {
            registered =
                try {
                    // Registration is limited to 3.5 seconds; a timeout or error yields null and
                    // the browser opens without presence tracking.
                    withTimeoutOrNull(3_500) { presence?.invoke() }
                } catch (error: CancellationException) {
                    throw error
                } catch (_: Exception) {
                    null
                }
            val proceed =
                synchronized(lock) {
                    if (current !== attempt || !valid(attempt)) {
                        false
                    } else {
                        attempt.browserPresence = registered
                        // Parameters are URL-encoded, for example "/login?a=1" with {k: "v w"}
                        // becomes "/login?a=1&k=v+w".
                        registered?.parameters?.let { launch ->
                            val query =
                                launch.entries.joinToString("&") { (name, value) ->
                                    "${
                                        URLEncoder.encode(name, StandardCharsets.UTF_8)
                                    }=${URLEncoder.encode(value, StandardCharsets.UTF_8)}"
                                }
                            attempt.url = attempt.url + (if (attempt.url.contains('?')) "&" else "?") + query
                        }
                        attempt.starting = false
                        mutableState.value = BrowserLoginState.Waiting
                        registered?.let { active ->
                            attempt.polling = scope.launch { pollPresence(attempt, active) }
                        }
                        true
                    }
                }
            if (proceed) launchBrowser(attempt)
        } finally {
            // If polling never started, nothing else owns the registered presence, so it is closed
            // here; otherwise pollPresence closes it.
            if (attempt.polling == null) registered?.let { closePresence(it) }
        }
    }

    // Polls presence status until the attempt stops being current or valid, starts linking, or the
    // browser reports it is inactive.
    private suspend fun pollPresence(
        attempt: Attempt,
        activePresence: BrowserPresence,
    ) {
        try {
            while (true) {
                val snapshot =
                    try {
                        withTimeoutOrNull(3_500) { activePresence.status() }
                    } catch (error: CancellationException) {
                        throw error
                    } catch (_: Exception) {
                        null
                    }
                val expired =
                    synchronized(lock) {
                        // This return leaves the loop; the finally block still closes the
                        // presence.
                        if (current !== attempt || !valid(attempt) || attempt.linking) return
                        if (snapshot != null && !snapshot.active) {
                            true
                        } else {
                            // A failed or timed-out status call leaves snapshot null, which clears
                            // browserActive and shows Waiting.
                            attempt.browserActive = snapshot?.recent == true
                            snapshot?.eventSequence?.let { attempt.lastBrowserEvent = it }
                            // With openingBrowserEvent 4, a sequence of 4 inside the window keeps
                            // Opening and 5 ends it; a missing sequence also keeps Opening.
                            val awaitingFirstSignal =
                                snapshot != null &&
                                    attempt.browserPresence?.supportsLifecycle == true &&
                                    now() < attempt.awaitingBrowserUntil &&
                                    snapshot.eventSequence?.let { sequence ->
                                        sequence <= (attempt.openingBrowserEvent ?: 0L)
                                    } != false
                            mutableState.value =
                                when {
                                    attempt.browserActive -> BrowserLoginState.BrowserActive
                                    awaitingFirstSignal -> BrowserLoginState.Opening
                                    else -> BrowserLoginState.Waiting
                                }
                            false
                        }
                    }
                if (expired) {
                    expire(attempt)
                    return
                }
                delay(pollIntervalMs)
            }
        } finally {
            closePresence(activePresence)
        }
    }

    // NonCancellable lets close run while the caller is being cancelled; it gets 3.5 seconds and
    // its errors are ignored.
    private suspend fun closePresence(presence: BrowserPresence) {
        withContext(NonCancellable) {
            withTimeoutOrNull(3_500) { runCatching { presence.close() } }
        }
    }

    // Cancels the attempt's jobs and closes its server; callers detach the attempt from current
    // first, so the server's onClose does not expire it again.
    private fun dispose(attempt: Attempt?) {
        if (attempt == null) return
        attempt.expiry?.cancel()
        attempt.opening?.cancel()
        attempt.polling?.cancel()
        attempt.server.close()
    }

    // environment() is read on every check, so switching environments invalidates a pending
    // attempt.
    private fun valid(attempt: Attempt): Boolean = !closed && now() < attempt.expiresAt && attempt.environment == environment()

    private suspend fun accept(attempt: Attempt, callback: AuthCallback): Boolean {
        synchronized(lock) {
            // The linking flag makes the first accepted callback the only one; later callbacks,
            // open() and back() are ignored while it is set.
            if (current !== attempt || !valid(attempt) || attempt.linking) return false
            attempt.linking = true
            mutableState.value = BrowserLoginState.Linking
        }
        try {
            val success = link(callback) { persist -> acceptPersist(attempt, persist) }
            // If this job was cancelled during link, this throws rather than publishing a result.
            coroutineContext.ensureActive()
            finish(attempt, if (success) BrowserLoginState.Completed else BrowserLoginState.Failed("Sign-in did not complete. Try again."))
            return success
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            val message =
                if (error is HttpFailureException && error.status == 409) {
                    "This computer or station is already linked. Unlink it in Plan & Agents, then try again."
                } else {
                    "Could not connect to Checkup. Check your connection and try again."
                }
            finish(attempt, BrowserLoginState.Failed(message))
            throw error
        }
    }

    // Publishes the final result only if the attempt is still current; the server is not closed
    // here.
    private fun finish(attempt: Attempt, result: BrowserLoginState) {
        synchronized(lock) {
            if (current === attempt) {
                current = null
                attempt.expiry?.cancel()
                attempt.polling?.cancel()
                mutableState.value = result
            }
        }
    }

    private fun expire(attempt: Attempt) {
        synchronized(lock) {
            // A committed attempt is never reported as Expired, even if its server closes
            // afterwards.
            if (current !== attempt || attempt.committed) return
            current = null
            mutableState.value = BrowserLoginState.Expired
        }
        dispose(attempt)
    }

    // Returns to Idle like cancel(), but does nothing while a callback is being linked.
    fun back() {
        val old =
            synchronized(lock) {
                if (current?.linking == true) return
                current.also {
                    current = null
                    mutableState.value = BrowserLoginState.Idle
                }
            }
        dispose(old)
    }

    fun cancel() {
        val old =
            synchronized(lock) {
                current.also {
                    current = null
                    mutableState.value = BrowserLoginState.Idle
                }
            }
        dispose(old)
    }

    override fun close() {
        // Setting closed makes valid() false for every attempt and turns later open() calls into
        // no-ops.
        synchronized(lock) { closed = true }
        cancel()
    }

    // Passed to link as its persist gate. persist runs inside the lock, at most once per attempt,
    // and only while the attempt is current and valid, so expiry, back or cancel cannot interleave
    // with it.
    private fun acceptPersist(attempt: Attempt, persist: () -> Unit): Boolean =
        synchronized(lock) {
            if (current !== attempt || !valid(attempt) || attempt.committed) {
                false
            } else {
                persist()
                attempt.committed = true
                attempt.expiry?.cancel()
                true
            }
        }
}
