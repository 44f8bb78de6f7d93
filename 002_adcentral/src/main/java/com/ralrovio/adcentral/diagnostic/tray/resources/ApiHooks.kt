package com.ralrovio.adcentral.diagnostic.tray.resources

/** Callback opzionale da invocare quando è richiesto un aggiornamento; `null` se non impostata. */
object ApiHooks {
    /**
     * Unset by default, so callers must null-check before invoking.
     */
    var onUpdateRequired: (() -> Unit)? = null
}
