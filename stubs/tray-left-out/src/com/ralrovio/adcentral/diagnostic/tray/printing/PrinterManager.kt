// STAND-IN, not project code. 002_adcentral's printing/PrinterManager (the 29 mm label PDF, drawn with
// iText, printed with PDFBox) waits under 002_adcentral/src/left-out/java until issue 8; it needs the
// iText stand-in and the printers package that issue 8 brings. Until then this object, compiled into
// 002 from stubs/tray-left-out (see 002's pom.xml), has the two members the tray's label printer
// popup calls: warmUp does nothing and printLabel prints nothing and answers false.
// Delete this file and its <source> entry in 002's pom.xml when issue 8 lands.
package com.ralrovio.adcentral.diagnostic.tray.printing

import com.ralrovio.adcentral.printers.Printer

object PrinterManager {
    fun warmUp() = Unit

    fun printLabel(labelData: LabelData, printer: Printer): Boolean {
        println("Label printing is not in this build (issue 8); label ${labelData.testId} for ${printer.name} not printed")
        return false
    }
}
