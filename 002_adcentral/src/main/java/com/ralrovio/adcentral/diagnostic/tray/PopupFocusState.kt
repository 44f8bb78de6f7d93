package com.ralrovio.adcentral.diagnostic.tray

/**
 * Separates popup show/dispatch sequences from later user-initiated focus changes.
 */
internal class PopupFocusState {
    private var hasOwnedFocus = false

    /**
     * Dismiss only after focus has been inside once and has now left. A popup that isn't showing
     * never dismisses.
     */
    fun shouldDismiss(isShowing: Boolean, focusWithinPopup: Boolean): Boolean {
        if (!isShowing) return false
        if (focusWithinPopup) hasOwnedFocus = true
        return hasOwnedFocus && !focusWithinPopup
    }
}
