/*
 * Describes how labels get printed: the target paper size and orientation, turning a PDFBox
 * document into a Printable for a given OS and printer, and sending the job, which returns the
 * page actually used; diagnostics default to null.
 */
package com.ralrovio.adcentral.diagnostic.tray.printing

import com.ralrovio.adcentral.platform.OS
import java.awt.print.Printable
import java.awt.print.PrinterJob
import javax.print.PrintService
import org.apache.pdfbox.pdmodel.PDDocument

internal interface LabelPrintAdjustments {
    val paperWidth: Double
    val paperHeight: Double
    val orientation: Int

    fun printable(document: PDDocument, os: OS, printerName: String): Printable
    fun print(
        job: PrinterJob,
        service: PrintService,
        printable: Printable,
        pageCount: Int,
        os: OS,
    ): SelectedPrinterPage

    fun diagnostics(os: OS, printerName: String): String? = null
}
