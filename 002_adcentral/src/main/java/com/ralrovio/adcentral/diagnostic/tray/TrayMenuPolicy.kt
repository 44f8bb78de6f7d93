/*
 * Wraps each item's action: disabled items do nothing, and when an update is required, showUpdate
 * runs instead.
 */
package com.ralrovio.adcentral.diagnostic.tray

internal fun guardTrayMenuActions(
    items: List<TrayMenuItem>,
    updateRequired: () -> Boolean,
    showUpdate: () -> Unit,
): List<TrayMenuItem> = items.map { item ->
    item.copy(
        onClick = {
            if (item.enabled) {
                if (updateRequired()) showUpdate() else item.onClick()
            }
        },
    )
}
