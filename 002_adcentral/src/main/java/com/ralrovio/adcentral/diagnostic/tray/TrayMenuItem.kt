/*
 * Describes one tray menu entry; enabled defaults to true and section to CONNECTION.
 */
package com.ralrovio.adcentral.diagnostic.tray

data class TrayMenuItem(
    val title: String,
    val onClick: () -> Unit,
    val enabled: Boolean = true,
    val section: TrayMenuSection = TrayMenuSection.CONNECTION,
)
