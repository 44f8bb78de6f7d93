/*
 * Builds an AWT tray popup menu from menu items. In Windows style it also applies the desktop menu
 * font and separates sections.
 */
package com.ralrovio.adcentral.diagnostic.tray

import java.awt.Font
import java.awt.MenuItem
import java.awt.PopupMenu
import java.awt.Toolkit

fun nativeTrayMenu(
    items: List<TrayMenuItem>,
    windowsStyle: Boolean,
    desktopProperty: (String) -> Any? = { Toolkit.getDefaultToolkit().getDesktopProperty(it) },
): PopupMenu {
    val menu = PopupMenu()
    if (windowsStyle) menu.font = windowsTrayMenuFont(desktopProperty("win.menu.font"))
    items.forEachIndexed { index, item ->
        if (windowsStyle && index > 0 && items[index - 1].section != item.section) menu.addSeparator()
        menu.add(MenuItem(item.title).apply {
            isEnabled = item.enabled
            addActionListener { if (item.enabled) item.onClick() }
        })
    }
    return menu
}

fun windowsTrayMenuFont(desktopFont: Any?): Font {
    val font = desktopFont as? Font
    // A zero, negative, NaN or infinite size rejects the font and falls back to 12-point Segoe UI.
    if (font != null && font.size2D > 0f && font.size2D.isFinite()) return font
    return Font("Segoe UI", Font.PLAIN, 12)
}
