/*
 * Shows a popup window and closes it once keyboard focus leaves it. showPopupWindow brings the
 * window forward. installPopupFocusDismissal watches focusedWindow changes and, once the popup has
 * held focus, closes it when focus lands outside the popup and the windows it owns; the listener
 * is removed when the window closes.
 */
package com.ralrovio.adcentral.diagnostic.tray

import java.awt.Desktop
import java.awt.KeyboardFocusManager
import java.awt.MouseInfo
import java.awt.Point
import java.awt.Window
import java.awt.event.WindowAdapter
import java.awt.event.WindowEvent
import java.beans.PropertyChangeListener
import javax.swing.SwingUtilities

internal fun showPopupWindow(window: Window) {
    // On any failure the window is disposed before the error is rethrown, so no half-shown popup
    // stays open.
    runCatching {
        window.isVisible = true
        if (Desktop.isDesktopSupported()) {
            Desktop.getDesktop().takeIf { it.isSupported(Desktop.Action.APP_REQUEST_FOREGROUND) }
                ?.requestForeground(true)
        }
        window.toFront()
        window.requestFocus()
    }.onFailure {
        window.dispose()
        throw it
    }.getOrThrow()
}

internal fun popupPointerLocation(): Point? =
    runCatching { MouseInfo.getPointerInfo()?.location?.let(::Point) }.getOrNull()

internal fun installPopupFocusDismissal(
    window: Window,
    beforeClose: ((Point?) -> Unit)? = null,
    close: () -> Unit,
) {
    val manager = KeyboardFocusManager.getCurrentKeyboardFocusManager()
    val state = PopupFocusState()
    val listener = PropertyChangeListener { event ->
        if ((event.newValue as? Window).isWithin(window)) state.shouldDismiss(window.isShowing, true)
        // The pointer location is only captured when focus moved outside the popup
        val dismissBehindPoint = beforeClose?.let {
            if (!(event.newValue as? Window).isWithin(window)) popupPointerLocation() else null
        }
        // Re-checked later on the event queue against the manager's current focused window, so a
        // change that settles back inside the popup does not close it.
        SwingUtilities.invokeLater {
            if (state.shouldDismiss(window.isShowing, manager.focusedWindow.isWithin(window))) {
                beforeClose?.invoke(dismissBehindPoint)
                close()
            }
        }
    }
    manager.addPropertyChangeListener("focusedWindow", listener)
    window.addWindowListener(object : WindowAdapter() {
        override fun windowClosed(event: WindowEvent) {
            manager.removePropertyChangeListener("focusedWindow", listener)
        }
    })
}

/**
 * True when this window, or any owner up its chain, is the parent; null gives false.
 */
private fun Window?.isWithin(parent: Window): Boolean =
    generateSequence(this) { it.owner }.any { it === parent }
