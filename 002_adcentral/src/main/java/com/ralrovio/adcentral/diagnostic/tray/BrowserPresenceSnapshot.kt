package com.ralrovio.adcentral.diagnostic.tray

/** One observation of active browser evidence and latent browser possibility. */
internal data class BrowserPresenceSnapshot(
    val active: Boolean,
    val recent: Boolean,
    val eventSequence: Long? = null,
)
