/*
 * Prints a label, without prompting, on the printer whose name is stored encrypted in
 * per-environment settings. The settings store is picked by build flags, and the key is prefixed
 * with the selected server's name, so each server keeps its own printer choice. print reads that
 * name, warms up PrinterManager, waits, then builds a 29 mm label Printer from the name and passes
 * it to PrinterManager.printLabel.
 */
package com.ralrovio.adcentral.diagnostic.tray.printing

import com.ralrovio.adcentral.diagnostic.tray.BuildKonfig
import com.ralrovio.adcentral.diagnostic.tray.selectedServer
import com.ralrovio.adcentral.diagnostic.tray.resources.ApiClientPlatform
import com.ralrovio.adcentral.diagnostic.tray.resources.nullableEncryptedString
import com.ralrovio.adcentral.printers.Printer
import com.ralrovio.adcentral.printers.PrinterPaperSize
import com.ralrovio.adcentral.printers.PrinterType
import com.ralrovio.adcentral.server.config.ServerConfig

object AutomaticLabelPrinter {
    private const val LABEL_PRINTER_NAME = "printer-selected"

    private val settings = ApiClientPlatform.getSettings(
        when (BuildKonfig.isProd) {
            true -> ""
            else -> when (BuildKonfig.isStaging) {
                true -> "staging"
                else -> "integration"
            }
        }
    )

    fun hasSelectedPrinter(): Boolean {
        // A blank stored name counts as no printer here, while print only returns early on null.
        return selectedPrinterName().isNullOrBlank().not()
    }

    fun print(labelData: LabelData): Boolean {
        val printerName = selectedPrinterName() ?: return false
        println("Automatic label printer warm up -> printer=$printerName")
        PrinterManager.warmUp()
        // Blocks the calling thread for 1.5 seconds after the warm-up, before the job is sent.
        Thread.sleep(1500)
        // The stored name serves as id, print service name and shown name alike.
        val selectedPrinter = Printer(
            id = printerName,
            type = PrinterType.LABEL,
            printerName = printerName,
            paperId = "",
            name = printerName,
            copies = 1,
            default = true,
            paperSize = PrinterPaperSize.LABEL_29MM
        )
        return PrinterManager.printLabel(labelData, selectedPrinter)
    }

    private fun selectedPrinterName(): String? {
        // The delegate is created on each call, so the value is read from settings every time and
        // a changed setting applies to the next print.
        val selectedPrinterName: String? by settings.nullableEncryptedString(environmentSettingsKey(LABEL_PRINTER_NAME))
        return selectedPrinterName
    }

    private fun environmentSettingsKey(key: String): String {
        // Example: a server named "Prod" and key printer-selected give "prod_printer-selected".
        return "${ServerConfig.selectedServer.serverName.lowercase()}_$key"
    }
}
