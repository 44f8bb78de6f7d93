/*
 * Lists where a text cursor goes, or whether all text is selected.
 */
package com.ralrovio.adcentral.diagnostic.tray.compose

enum class CursorSelectionBehaviour {
    START,
    END,
    SELECT_ALL
}
