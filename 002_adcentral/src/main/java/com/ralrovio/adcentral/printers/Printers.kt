package com.ralrovio.adcentral.printers

import javax.print.PrintService
import javax.print.PrintServiceLookup
import javax.print.attribute.standard.Media
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object Printers {
    /**
     * Lists the operating system's print services. With [forLabels] every printer is offered as a
     * label printer with 29 mm paper, the only label the agent prints; otherwise its type and
     * paper are left open.
     */
    suspend fun lookPrinters(forLabels: Boolean): List<Printer> = withContext(Dispatchers.IO) {
        val defaultName = PrintServiceLookup.lookupDefaultPrintService()?.name
        PrintServiceLookup.lookupPrintServices(null, null).map { service ->
            Printer(
                id = service.name,
                type = if (forLabels) PrinterType.LABEL else PrinterType.NONE,
                printerName = service.name,
                paperId = defaultPaper(service),
                name = service.name,
                copies = 1,
                default = service.name == defaultName,
                paperSize = if (forLabels) PrinterPaperSize.LABEL_29MM else null,
            )
        }
    }

    // The media the service prints on unless told otherwise, empty when it does not say.
    private fun defaultPaper(service: PrintService): String =
        (service.getDefaultAttributeValue(Media::class.java) as? Media)?.toString() ?: ""
}
