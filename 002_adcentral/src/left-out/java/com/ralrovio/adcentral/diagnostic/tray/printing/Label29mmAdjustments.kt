package com.ralrovio.adcentral.diagnostic.tray.printing

import com.ralrovio.adcentral.platform.OS

import java.awt.print.PageFormat
import java.awt.print.Printable
import java.awt.print.PrinterJob

import javax.print.PrintService

import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.printing.PDFPrintable
import org.apache.pdfbox.printing.Scaling

object Label29mmAdjustments : LabelPrintAdjustments {
    /**
     * At 72 points per inch: 28 / 25.4 × 72 ≈ 79.37, and 89 / 25.4 × 72 ≈ 252.28.
     */
    override val paperWidth: Double = 79.3701   // 28mm in punti tipografici
    override val paperHeight: Double = 252.283  // 89mm in punti tipografici

    /**
     * Width is smaller than height, so landscape lays the long side horizontally.
     */
    override val orientation: Int = PageFormat.LANDSCAPE

    override fun printable(
        document: PDDocument,
        os: OS,
        printerName: String
    ): Printable {
        // Only a Windows DYMO LabelWriter 450 gets the calibrated printable; every other printer
        // gets plain PDFBox output.
        return if (usesCalibratedWindowsPath(os, printerName)) {
            WindowsDymoLabelPrintable(
                document = document,
                safeArea = windowsDymoSafeArea
            )
        } else {
            // ACTUAL_SIZE keeps the PDF's own point dimensions instead of fitting them to the
            // page.
            PDFPrintable(
                document,
                Scaling.ACTUAL_SIZE,
                false, // nessun bordo di pagina
                0f     // dpi 0: nessuna rasterizzazione
            )
        }
    }

    override fun print(
        job: PrinterJob,
        service: PrintService,
        printable: Printable,
        pageCount: Int,
        os: OS
    ): SelectedPrinterPage {
        // macOS has its own routine; both branches pass identical paper size and orientation.
        return if (os == OS.DARWIN) {
            printOnMacSelectedPrinter(
                job = job,
                service = service,
                printable = printable,
                pageCount = pageCount,
                paperWidth = paperWidth,
                paperHeight = paperHeight,
                orientation = orientation
            )
        } else {
            printOnSelectedPrinter(
                job = job,
                service = service,
                printable = printable,
                pageCount = pageCount,
                paperWidth = paperWidth,
                paperHeight = paperHeight,
                orientation = orientation
            )
        }
    }

    const val windowsRenderDpi = 300f
    const val windowsMonoThreshold = 220
    val windowsDymoSafeArea = WindowsDymoSafeArea()

    fun usesCalibratedWindowsPath(
        os: OS,
        printerName: String
    ): Boolean {
        if (os != OS.WINDOWS) {
            return false
        }
        // Lowercasing makes the match case-insensitive; all three substrings are required in any
        // order, so "DYMO LabelWriter 450 Turbo" matches.
        val normalizedPrinterName = printerName.lowercase()
        return normalizedPrinterName.contains("dymo") &&
            normalizedPrinterName.contains("labelwriter") &&
            normalizedPrinterName.contains("450")
    }

    // Messaggio diagnostico quando si applicano le correzioni di calibrazione
    override fun diagnostics(
        os: OS,
        printerName: String
    ): String? {
        // Null means no calibration message for this printer.
        return when (usesCalibratedWindowsPath(os, printerName)) {
            true -> "Windows DYMO calibrated raster enabled -> printer=$printerName, label=29mm, dpi=$windowsRenderDpi, threshold=$windowsMonoThreshold, safeArea=$windowsDymoSafeArea"
            else -> null
        }
    }
}
