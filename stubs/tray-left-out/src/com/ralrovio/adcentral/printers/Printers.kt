// STAND-IN, not project code. The package com.ralrovio.adcentral.printers is missing from the first
// commit; issue 8 writes it for real (its callers in printing/ build Printer in two different shapes).
// Until then this file, compiled into 002 from stubs/tray-left-out (see 002's pom.xml), has what the
// tray's label printer popup uses: Printer in the shape LabelPrinterPopupController builds, and
// Printers.lookPrinters listing the Java print services by name.
// Delete this file and its <source> entry in 002's pom.xml when issue 8 lands.
package com.ralrovio.adcentral.printers

import javax.print.PrintServiceLookup

enum class PrinterType { NONE, PDF, TICKET, LABEL }

enum class PrinterPaperSize { LABEL_29MM }

data class Printer(
    val id: String,
    val type: PrinterType,
    val printerName: String,
    val paperId: String,
    val name: String,
    val copies: Int,
    val default: Boolean,
    val paperSize: PrinterPaperSize?,
)

object Printers {
    suspend fun lookPrinters(labelOnly: Boolean): List<Printer> {
        val defaultName = PrintServiceLookup.lookupDefaultPrintService()?.name
        return PrintServiceLookup.lookupPrintServices(null, null).map { service ->
            Printer(
                id = service.name,
                type = if (labelOnly) PrinterType.LABEL else PrinterType.NONE,
                printerName = service.name,
                paperId = "",
                name = service.name,
                copies = 1,
                default = service.name == defaultName,
                paperSize = if (labelOnly) PrinterPaperSize.LABEL_29MM else null,
            )
        }
    }
}
