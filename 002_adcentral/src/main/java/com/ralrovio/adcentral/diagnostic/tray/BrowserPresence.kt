package com.ralrovio.adcentral.diagnostic.tray

/** Source of browser presence observations for the browser login. */
internal interface BrowserPresence {
    /** Browser-login parameters. */
    val parameters: Map<String, String>

    /** Whether this instance supports lifecycle handling. */
    val supportsLifecycle: Boolean get() = false

    /**
     * Each call gives one observation, or null when none could be had; eventSequence may be null.
     */
    suspend fun status(): BrowserPresenceSnapshot?
    suspend fun close()
}
