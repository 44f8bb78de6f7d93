package com.ralrovio.adcentral.diagnostic.tray

class NativeTrayMenuInteraction(private val openPrimaryPopup: () -> Unit) {
    private var cancelTracking: (() -> Unit)? = null
    private var primaryPending = false

    val isMenuOpen: Boolean
        get() = cancelTracking != null

    fun menuOpened(cancel: () -> Unit) {
        // Opening a menu while another is still tracked fails fast.
        check(!isMenuOpen)
        cancelTracking = cancel
    }

    // While the menu is open, a primary click closes it first; the popup opens once the menu reports closed.
    fun primaryClick() {
        val cancel = cancelTracking
        if (cancel == null) openPrimaryPopup()
        else if (!primaryPending) {
            primaryPending = true
            cancel()
        }
    }

    fun cancelMenu() {
        // An explicit cancel drops any pending click, so no popup opens on close.
        primaryPending = false
        cancelTracking?.invoke()
    }

    fun menuClosed() {
        cancelTracking = null
        // The flag is cleared before the popup opens, so a click during opening starts fresh.
        val openPopup = primaryPending
        primaryPending = false
        if (openPopup) openPrimaryPopup()
    }
}
