package com.ralrovio.adcentral.diagnostic.tray.setup

import com.ralrovio.adcentral.diagnostic.tray.MacAppKit
import com.ralrovio.adcentral.platform.OS
import com.ralrovio.adcentral.platform.Platform
import java.awt.GraphicsEnvironment
import java.awt.Toolkit
import java.awt.Window

/**
 * Brings a setup window in front of the other applications' windows and gives it the focus.
 */
fun activateSetupWindow(window: Window) {
    if (Platform.os == OS.DARWIN) {
        // A menu-bar agent is not the active application, so its windows would open behind others.
        runCatching {
            MacAppKit.onMainThread {
                val application = MacAppKit.sendId(MacAppKit.classObject("NSApplication"), "sharedApplication")
                MacAppKit.sendVoid(application, "activateIgnoringOtherApps:", 1.toByte())
            }
        }
    }
    window.isAlwaysOnTop = true
    window.toFront()
    window.requestFocus()
    window.isAlwaysOnTop = false
}

/**
 * Sizes the window's height to its content, within the usable area of its screen.
 */
fun fitSetupWindow(frame: Window, contentHeight: Int) {
    val configuration = frame.graphicsConfiguration
        ?: GraphicsEnvironment.getLocalGraphicsEnvironment().defaultScreenDevice.defaultConfiguration
    val screenInsets = Toolkit.getDefaultToolkit().getScreenInsets(configuration)
    val usableHeight = configuration.bounds.height - screenInsets.top - screenInsets.bottom
    val height = (contentHeight + frame.insets.top + frame.insets.bottom)
        .coerceAtLeast(frame.minimumSize.height)
        .coerceAtMost(usableHeight)
    if (frame.height != height) frame.setSize(frame.width, height)
}
