/*
 * Opens the label-printer popup with the given printer names, the agent version and an optional
 * screen anchor.
 */
package com.ralrovio.adcentral.diagnostic.tray

import java.awt.Point

internal fun showLabelPrinterPopup(
    labelPrinterPopup: LabelPrinterPopupController,
    printers: List<String>,
    popupAnchor: Point?
) {
    labelPrinterPopup.show(
        version = BuildKonfig.agentVersion,
        printers = printers,
        anchorOnScreen = popupAnchor
    )
}
