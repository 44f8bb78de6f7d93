/*
 * A tray icon that can withhold its popup menu: when the current event is an invocation posted by
 * this icon, the callback receives the event's timestamp, and returning true makes getPopupMenu
 * yield null.
 */
package com.ralrovio.adcentral.diagnostic.tray

import java.awt.EventQueue
import java.awt.Image
import java.awt.PopupMenu
import java.awt.TrayIcon
import java.awt.event.InvocationEvent

class WindowsTrayIcon(
    image: Image,
    tooltip: String,
    private val suppressContextRequest: (Long) -> Boolean,
) : TrayIcon(image, tooltip) {
    override fun getPopupMenu(): PopupMenu? {
        val event = EventQueue.getCurrentEvent()
        // Context menu requests from this icon may be suppressed by the caller
        if (event is InvocationEvent && event.source === this) {
            return if (suppressContextRequest(event.`when`)) null else super.getPopupMenu()
        }
        return super.getPopupMenu()
    }
}
