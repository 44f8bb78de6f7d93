/*
 * Looks up printer names on the IO dispatcher, then shows the label printer popup with them on the
 * Swing thread.
 */
package com.ralrovio.adcentral.diagnostic.tray

import java.awt.Point

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.swing.Swing
import kotlinx.coroutines.withContext

internal suspend fun openPrinterPopup(labelPrinterPopup: LabelPrinterPopupController, popupAnchor: Point?) {
    val printers = withContext(Dispatchers.IO) { lookPrinterNames() }
    withContext(Dispatchers.Swing) {
        showLabelPrinterPopup(labelPrinterPopup, printers, popupAnchor)
    }
}
