package com.ralrovio.adcentral.diagnostic.tray

// Remembers which press dismissed the popup, so that the same press reaching the
// tray toggle keeps the popup closed instead of reopening it.
internal class MacTrayPopupClick {
    private var dismissedByPress: Long? = null

    fun focusDismissed(pressCount: Long?) {
        dismissedByPress = pressCount
    }

    /**
     * Closes when the popup is visible or this same press already dismissed it. The remembered
     * press is cleared either way, so it applies to one click only.
     */
    fun primaryClick(pressCount: Long, popupVisible: Boolean): Boolean {
        val close = popupVisible || dismissedByPress == pressCount
        reset()
        return close
    }

    fun reset() {
        dismissedByPress = null
    }
}
