/*
 * Supplies print settings for 29 mm labels: the page size in points, landscape orientation, the
 * Printable that renders the PDF, and the routine that sends the job. On Windows, a printer whose
 * name contains dymo, labelwriter and 450 gets a WindowsDymoLabelPrintable limited to a safe area.
 * Every other printer gets PDFBox vector output at actual size. macOS jobs use a separate
 * selected-printer routine from other systems. The top-level image helpers place, crop and
 * threshold raster output for the calibrated path.
 */
package com.ralrovio.adcentral.diagnostic.tray.printing

import com.ralrovio.adcentral.platform.OS

import java.awt.print.PageFormat
import java.awt.print.Printable
import java.awt.print.PrinterJob

import javax.print.PrintService

import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.printing.PDFPrintable
import org.apache.pdfbox.printing.Scaling
import com.ralrovio.adcentral.printers.PrinterPaperSize
import java.awt.Color
import java.awt.image.BufferedImage

internal object Label29mmAdjustments : LabelPrintAdjustments {
    override val paperWidth: Double = 79.3701   // 28mm in punti tipografici
    override val paperHeight: Double = 252.283  // 89mm in punti tipografici

    override val orientation: Int = PageFormat.LANDSCAPE

    override fun printable(
        document: PDDocument,
        os: OS,
        printerName: String
    ): Printable {
        // diagnostics uses the same test, so its message matches the renderer chosen here.
        return if (usesCalibratedWindowsPath(os, printerName)) {
            WindowsDymoLabelPrintable(
                document = document,
                safeArea = windowsDymoSafeArea
            )
        } else {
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
        // Both routines get the same size and orientation; only the routine differs on macOS.
        return if (os == OS.DARWIN) {
            printOnMacSelectedPrinter(
                job = job,
                service = service,
                printable = printable,
                pageCount = pageCount,
                requestedWidth = paperWidth,
                requestedHeight = paperHeight,
                orientation = orientation
            )
        } else {
            printOnSelectedPrinter(
                job = job,
                service = service,
                printable = printable,
                pageCount = pageCount,
                requestedWidth = paperWidth,
                requestedHeight = paperHeight,
                orientation = orientation
            )
        }
    }

    /**
     * These values are reported by diagnostics; windowsDymoPlacement also assumes 300 dpi when it
     * converts pixels to points.
     */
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
        // The match ignores case and needs all three substrings. For example, "DYMO LabelWriter
        // 450 Turbo" matches and "DYMO LabelWriter 550" does not.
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
        // Returns null whenever the calibrated path is not taken.
        return when (usesCalibratedWindowsPath(os, printerName)) {
            true -> "Windows DYMO calibrated raster enabled -> printer=$printerName, label=29mm, dpi=$windowsRenderDpi, threshold=$windowsMonoThreshold, safeArea=$windowsDymoSafeArea"
            else -> null
        }
    }
}

/**
 * Only 29 mm labels have adjustments; any other size, or null, yields null.
 */
internal fun labelPrintAdjustments(paperSize: PrinterPaperSize?): LabelPrintAdjustments? = when (paperSize) {
    PrinterPaperSize.LABEL_29MM -> Label29mmAdjustments
    else -> null
}

// Converts a 300 dpi image to points and shrinks it to fit the safe area, never enlarging it.
internal fun windowsDymoPlacement(
    imageWidthPixels: Int,
    imageHeightPixels: Int,
    safeArea: WindowsDymoSafeArea = Label29mmAdjustments.windowsDymoSafeArea,
): WindowsDymoPlacement {
    // Zero or negative sizes throw IllegalArgumentException, which also keeps the divisions below
    // finite.
    require(imageWidthPixels > 0 && imageHeightPixels > 0)
    val imageWidth = imageWidthPixels * 72.0 / 300.0
    val imageHeight = imageHeightPixels * 72.0 / 300.0
    // Example: a 400×1000 px image is 96×240 pt. With a safe area 80 wide and 240 high, scale =
    // min(1, 80/96, 240/240) ≈ 0.833, giving about 80×200 pt.
    val scale = minOf(1.0, safeArea.width / imageWidth, safeArea.height / imageHeight)
    // The image always sits at the safe area's top-left corner; only its size is scaled.
    return WindowsDymoPlacement(safeArea.left, safeArea.top, imageWidth * scale, imageHeight * scale)
}

// Removes trailing near-white columns on the right and rows at the bottom,
// always keeping at least one column and one row.
internal fun BufferedImage.cropTrailingWhite(whiteThreshold: Int = 250): BufferedImage {
    var right = width - 1
    var bottom = height - 1

    // Columns are trimmed first, and rowIsWhite only checks up to the new right edge, so pixels
    // already cropped away cannot keep a row.
    while (right > 0 && columnIsWhite(right, whiteThreshold)) {
        right--
    }
    while (bottom > 0 && rowIsWhite(bottom, right, whiteThreshold)) {
        bottom--
    }

    // getSubimage shares its pixel data with the source image; copy gives the result its own
    // raster.
    return getSubimage(0, 0, right + 1, bottom + 1).copy()
}

// Transparent pixels and pixels at or above the luminance threshold become white, the rest black.
internal fun BufferedImage.toMonochrome(threshold: Int = 220): BufferedImage {
    val result = BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY)
    for (y in 0 until height) {
        for (x in 0 until width) {
            val color = Color(getRGB(x, y), true)
            // Example with these weights: pure red gives 0.2126×255 ≈ 54, which is below 220, so
            // it turns black.
            val luminance = 0.2126 * color.red + 0.7152 * color.green + 0.0722 * color.blue
            // Alpha below 128 counts as white whatever the colour.
            val isWhite = color.alpha < 128 || luminance >= threshold
            result.setRGB(x, y, if (isWhite) Color.WHITE.rgb else Color.BLACK.rgb)
        }
    }
    return result
}

private fun BufferedImage.columnIsWhite(x: Int, threshold: Int): Boolean =
    (0 until height).all { y -> pixelIsWhite(x, y, threshold) }

private fun BufferedImage.rowIsWhite(y: Int, right: Int, threshold: Int): Boolean =
    (0..right).all { x -> pixelIsWhite(x, y, threshold) }

private fun BufferedImage.pixelIsWhite(x: Int, y: Int, threshold: Int): Boolean {
    val pixel = Color(getRGB(x, y), true)
    // Unlike toMonochrome, this tests each channel against the threshold instead of using
    // luminance.
    return pixel.alpha < 128 ||
        pixel.red >= threshold &&
        pixel.green >= threshold &&
        pixel.blue >= threshold
}

private fun BufferedImage.copy(): BufferedImage {
    // The BufferedImage constructor rejects TYPE_CUSTOM, so such images are copied as
    // TYPE_INT_ARGB.
    val copy = BufferedImage(width, height, type.takeUnless { it == BufferedImage.TYPE_CUSTOM } ?: BufferedImage.TYPE_INT_ARGB)
    val graphics = copy.createGraphics()
    try {
        graphics.drawImage(this, 0, 0, null)
    } finally {
        graphics.dispose()
    }
    return copy
}
