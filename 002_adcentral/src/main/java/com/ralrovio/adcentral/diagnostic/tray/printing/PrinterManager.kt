/*
 * Builds a single-page 29 mm check-in label as a PDF with iText and then sends it to a named Java
 * print service through PDFBox. printLabel accepts only LABEL printers set to 29 mm paper. It has
 * createCheckInLabel29mmFile write the PDF under Resources.temp, and drawCheckupLabel29mm lays out
 * the logo and fields through drawField, the wrap helpers and drawText. printPDFFile then resolves
 * the service and reloads the file for each copy, passing it either to per-paper-size adjustments
 * or to a per-OS default path. The only shared state is the warmedUp flag; diagnostics go through
 * log, which does nothing in prod builds.
 */
package com.ralrovio.adcentral.diagnostic.tray.printing

import com.ralrovio.adcentral.diagnostic.tray.BuildKonfig
import com.ralrovio.adcentral.platform.OS
import com.ralrovio.adcentral.platform.Platform
import com.ralrovio.adcentral.printers.Printer
import com.ralrovio.adcentral.printers.PrinterPaperSize
import com.ralrovio.adcentral.printers.PrinterType
import com.itextpdf.kernel.colors.DeviceRgb
import com.itextpdf.kernel.font.PdfFont
import com.itextpdf.kernel.font.PdfFontFactory
import com.itextpdf.kernel.geom.PageSize
import com.itextpdf.kernel.pdf.PdfDocument
import com.itextpdf.kernel.pdf.PdfWriter
import com.itextpdf.kernel.pdf.canvas.PdfCanvas
import com.itextpdf.kernel.pdf.extgstate.PdfExtGState
import com.itextpdf.svg.converter.SvgConverter
import java.awt.print.PageFormat
import java.awt.print.PrinterJob
import java.io.File
import java.net.URL
import java.time.LocalDateTime
import javax.print.PrintService
import javax.print.attribute.standard.PrinterIsAcceptingJobs
import org.apache.pdfbox.Loader
import org.apache.pdfbox.printing.PDFPrintable
import org.apache.pdfbox.printing.Scaling

object PrinterManager {
    /**
     * Set only after every font and the logo lookup succeed, so a failed warm-up leaves it false
     * and the next call tries again; volatile makes the flag visible to other threads.
     */
    @Volatile
    private var warmedUp = false

    /**
     * The loaded fonts and logo URL are not kept; drawing calls font() again. Any failure is
     * logged and swallowed, so callers never see an exception from here.
     */
    fun warmUp() {
        if (warmedUp) return

        try {
            font("fonts/Roboto-Regular.ttf", "Helvetica")
            font("fonts/Roboto-Bold.ttf", "Helvetica-Bold")
            font("fonts/Roboto-Medium.ttf", "Helvetica")
            logoResource()
            warmedUp = true
            log("Label printer resources warmed up")
        } catch (t: Throwable) {
            log("Label printer warm up failed -> ${t.message}")
        }
    }

    /**
     * Writes the label file without printing it; the resulting path or null is discarded.
     */
    fun createCheckInLabel29mm(labelData: LabelData) {
        createCheckInLabel29mmFile(labelData)
    }

    /**
     * Returns true only when a file was created and every copy was handed to the printer. Any
     * other printer type, a non-29 mm label size, a failed file write or a missing service yields
     * false.
     */
    fun printLabel(labelData: LabelData, printer: Printer): Boolean {
        // Used as an expression, this when must cover every PrinterType, so a new enum value will
        // not compile until it is placed in a branch.
        val filePath = when (printer.type) {
            PrinterType.LABEL -> {
                if (printer.paperSize == PrinterPaperSize.LABEL_29MM) {
                    createCheckInLabel29mmFile(labelData)
                } else {
                    null
                }
            }
            PrinterType.NONE,
            PrinterType.PDF,
            PrinterType.TICKET -> null
        }

        return if (filePath != null) {
            log("Label print requested -> printer=${printer.name}, path=$filePath")
            printPDFFile(filePath, printer.name, printer.paperSize, printer.copies)
        } else {
            log("Label print skipped -> unsupported printer settings or label file was not created")
            false
        }
    }

    private fun createCheckInLabel29mmFile(labelData: LabelData): String? {
        // The file name comes from testId alone, so printing the same test again overwrites the
        // earlier PDF.
        val filePath = "${Resources.temp}/Label-${labelData.testId}.pdf"
        val file = File(filePath)
        file.parentFile?.mkdirs()

        log("Creating Checkup label -> $filePath")

        // Any error while drawing, including font or SVG loading, becomes null so that printLabel
        // reports the print as skipped.
        return try {
            drawCheckupLabel29mm(file, labelData)
            log("Checkup label created -> $filePath")
            filePath
        } catch (t: Throwable) {
            log("Error Creating Checkup Label 29mm -> ${t.message}")
            t.printStackTrace()
            null
        }
    }

    private fun drawCheckupLabel29mm(file: File, labelData: LabelData) {
        warmUp()

        // Sizes are PDF points with the origin at the bottom-left: 252.283 x 79.3701 pt is 89 x 28
        // mm. Body rows sit 2 pt lower than the header, e.g. the first label row at 49.6 + 11.2 =
        // 60.8 and its value at 52.1.
        val pageWidth = 252.283f
        val pageHeight = 79.3701f
        val yOffset = 9.2f
        val bodyYOffset = yOffset + 2f
        val left = 0f

        val labelFont = font("fonts/Roboto-Regular.ttf", "Helvetica")
        val valueFont = font("fonts/Roboto-Bold.ttf", "Helvetica-Bold")

        // The PDF on disk is complete only once document.close() runs after all drawing.
        val document = PdfDocument(PdfWriter(file))
        val page = document.addNewPage(PageSize(pageWidth, pageHeight))
        val canvas = PdfCanvas(page)

        // The logo is anchored at x 0, y 71.7, near the top edge of the 79.37 pt page, and
        // drawLogo scales it up from there.
        drawLogo(canvas, left, 71.7f)
        drawText(canvas, "Test ID:", labelFont, 6.8f, 139.7f, 64.6f + yOffset)
        drawText(
            canvas = canvas,
            text = labelData.testId.uppercase(),
            font = valueFont,
            fontSize = 6.6f,
            x = 165.5f,
            y = 64.6f + yOffset,
            horizontalScale = 88f
        )

        // Four columns start at x 0, 99.7, 131.7 and 173.7. The widths are wrap limits, not
        // clipping, and the second row reuses the same x positions.
        drawField(canvas, "Model / Brand", labelData.modelBrand, labelFont, valueFont, left, 49.6f + bodyYOffset, 40.9f + bodyYOffset, 86f)
        drawField(canvas, "Capacity", labelData.capacity, labelFont, valueFont, 99.7f, 49.6f + bodyYOffset, 40.9f + bodyYOffset, 27f)
        drawField(canvas, "Color", labelData.color, labelFont, valueFont, 131.7f, 49.6f + bodyYOffset, 40.9f + bodyYOffset, 38f)
        drawField(canvas, "Battery", labelData.battery, labelFont, valueFont, 173.7f, 49.6f + bodyYOffset, 40.9f + bodyYOffset, 68f)

        drawField(canvas, "IMEI", labelData.imei, labelFont, valueFont, left, 22.5f + bodyYOffset, 13.8f + bodyYOffset, 86f)
        drawField(canvas, "Wipe", labelData.wipe, labelFont, valueFont, 99.7f, 22.5f + bodyYOffset, 13.8f + bodyYOffset, 27f)
        // Issues gets a width of 112, but drawField narrows it to 94 and wraps it at commas.
        drawField(canvas, "Issues", labelData.issues, labelFont, valueFont, 131.7f, 22.5f + bodyYOffset, 13.8f + bodyYOffset, 112f)

        document.close()
    }

    /**
     * saveState and restoreState keep the opacity and transform from leaking into the text drawn
     * afterwards. When the SVG is missing, the label is still produced without a logo.
     */
    private fun drawLogo(canvas: PdfCanvas, x: Float, y: Float) {
        val logoResource = logoResource()
        if (logoResource != null) {
            canvas.saveState()
            canvas.setExtGState(
                PdfExtGState()
                    .setFillOpacity(0.86f)
                    .setStrokeOpacity(0.86f)
            )
            // Scales the SVG by 1.36 horizontally and 1.14 vertically and moves its origin to (x,
            // y), so the converter draws at 0,0 in that transformed space.
            canvas.concatMatrix(1.36, 0.0, 0.0, 1.14, x.toDouble(), y.toDouble())
            logoResource.openStream().use { stream ->
                SvgConverter.drawOnCanvas(stream, canvas, 0f, 0f)
            }
            canvas.restoreState()
        } else {
            log("Checkup logo svg not found")
        }
    }

    /**
     * The thread context class loader is tried first, then the loader of this object.
     */
    private fun logoResource(): URL? =
        Thread.currentThread().contextClassLoader?.getResource("assets/logo-checkup-black.svg")
            ?: javaClass.classLoader.getResource("assets/logo-checkup-black.svg")

    private fun drawField(
        canvas: PdfCanvas,
        label: String,
        value: String,
        labelFont: PdfFont,
        valueFont: PdfFont,
        x: Float,
        labelY: Float,
        valueY: Float,
        width: Float
    ) {
        drawText(canvas, label, labelFont, 6.8f, x, labelY)
        // Special handling is keyed on the label text, so renaming "Issues" turns off both the
        // narrower width and the comma-aware wrap.
        val valueWidth = if (label == "Issues") width - 18f else width
        drawMultilineText(canvas, value.uppercase(), valueFont, 6.6f, x, valueY, valueWidth, 6.9f, 88f, label == "Issues")
    }

    private fun drawMultilineText(
        canvas: PdfCanvas,
        text: String,
        font: PdfFont,
        fontSize: Float,
        x: Float,
        y: Float,
        width: Float,
        lineHeight: Float,
        horizontalScale: Float,
        commaAware: Boolean = false
    ) {
        // Explicit newlines start new lines, and each part is wrapped on its own. Only the first
        // three resulting lines are drawn and the rest are dropped.
        val segments = text.split("\n")
        val lines = segments.flatMap { segment ->
            if (commaAware) {
                wrapCommaAwareText(segment, font, fontSize, width, horizontalScale)
            } else {
                wrapText(segment, font, fontSize, width, horizontalScale)
            }
        }.take(3)
        // Lines step downward by lineHeight; an IMEI value at y 25.0 lands at 25.0, 18.1 and 11.2.
        lines.forEachIndexed { index, line ->
            drawText(canvas, line, font, fontSize, x, y - (index * lineHeight), horizontalScale = horizontalScale)
        }
    }

    private fun wrapText(
        text: String,
        font: PdfFont,
        fontSize: Float,
        width: Float,
        horizontalScale: Float
    ): List<String> {
        // Text that already fits, including an empty string, is returned unchanged as one line.
        if (scaledWidth(font, text, fontSize, horizontalScale) <= width) return listOf(text)

        val words = text.split(" ")
        val lines = mutableListOf<String>()
        var line = ""

        // Words are packed greedily. A single word wider than the limit still gets its own line
        // and overflows, since words are never split.
        words.forEach { word ->
            val candidate = if (line.isBlank()) word else "$line $word"
            if (scaledWidth(font, candidate, fontSize, horizontalScale) <= width) {
                line = candidate
            } else {
                if (line.isNotBlank()) lines += line
                line = word
            }
        }

        if (line.isNotBlank()) lines += line
        return lines
    }

    private fun wrapCommaAwareText(
        text: String,
        font: PdfFont,
        fontSize: Float,
        width: Float,
        horizontalScale: Float
    ): List<String> {
        if (scaledWidth(font, text, fontSize, horizontalScale) <= width) return listOf(text)

        // Each comma is kept on the segment before it, and blank pieces are dropped: "SCREEN,
        // BATTERY" becomes "SCREEN," and "BATTERY".
        val segments = text.split(",").mapIndexed { index, segment ->
            val cleanSegment = segment.trim()
            if (index < text.split(",").lastIndex) "$cleanSegment," else cleanSegment
        }.filter { it.isNotBlank() }

        val lines = mutableListOf<String>()
        var line = ""

        // Segments are packed the same way as words in wrapText, joined with a space.
        segments.forEach { segment ->
            val candidate = if (line.isBlank()) segment else "$line $segment"
            if (scaledWidth(font, candidate, fontSize, horizontalScale) <= width) {
                line = candidate
            } else {
                if (line.isNotBlank()) lines += line
                line = segment
            }
        }

        if (line.isNotBlank()) lines += line

        // Each packed line is re-wrapped by words, so a segment longer than the width still
        // breaks.
        return lines.flatMap { wrappedLine ->
            wrapText(wrappedLine, font, fontSize, width, horizontalScale)
        }
    }

    /**
     * State is saved and restored around each text block, so color, font and scaling do not carry
     * over. The return value is the x where the text ends; callers here ignore it.
     */
    private fun drawText(
        canvas: PdfCanvas,
        text: String,
        font: PdfFont,
        fontSize: Float,
        x: Float,
        y: Float,
        color: DeviceRgb = DeviceRgb(17, 17, 17),
        horizontalScale: Float = 100f
    ): Float {
        canvas.saveState()
        canvas.beginText()
        canvas.setFillColor(color)
        canvas.setFontAndSize(font, fontSize)
        canvas.setHorizontalScaling(horizontalScale)
        canvas.moveText(x.toDouble(), y.toDouble())
        canvas.showText(text)
        canvas.endText()
        canvas.restoreState()
        // The end position uses the same scaled width as wrapping, so measurement and drawing
        // agree.
        return x + scaledWidth(font, text, fontSize, horizontalScale)
    }

    private fun scaledWidth(
        font: PdfFont,
        text: String,
        fontSize: Float,
        horizontalScale: Float
    ): Float {
        // getWidth gives points at fontSize. The scale is a percentage: a 100 pt string at 88
        // measures 88 pt.
        return font.getWidth(text, fontSize) * (horizontalScale / 100f)
    }

    /**
     * Lookup order is a file under Resources.path, then the classpath, then a built-in standard
     * font by name. Roboto-Medium falls back to plain Helvetica.
     */
    private fun font(resourcePath: String, fallbackFont: String): PdfFont {
        val file = File("${Resources.path.trim()}/$resourcePath")
        if (file.exists()) {
            log("Font loaded from file -> ${file.path}")
            // Identity-H embeds the font with Unicode glyph encoding rather than a single-byte
            // code page.
            val pdfFontFactory = PdfFontFactory.createFont(file.path, "Identity-H")
            return pdfFontFactory
        }

        val contextLoader = Thread.currentThread().contextClassLoader
        val resource = contextLoader?.getResource(resourcePath)
            ?: javaClass.classLoader.getResource(resourcePath)

        return if (resource != null) {
            log("Font loaded from resource -> $resourcePath")

            PdfFontFactory.createFont(
                resource.readBytes(),
                "Identity-H"
            )
        } else {
            log("Font fallback used -> $fallbackFont for $resourcePath")
            PdfFontFactory.createFont(fallbackFont)
        }
    }

    private fun printPDFFile(
        path: String,
        printerName: String,
        paperSize: PrinterPaperSize?,
        printNumber: Int
    ): Boolean {
        val printService = findPrintService(printerName)
        if (printService == null) {
            log("Printer not found -> $printerName. Available=${availablePrinters()}")
            return false
        }

        // The attribute may be absent. Only an explicit NOT_ACCEPTING_JOBS stops the print;
        // anything else proceeds.
        val printState = printService.attributes[PrinterIsAcceptingJobs::class.java]
        if (printState == PrinterIsAcceptingJobs.NOT_ACCEPTING_JOBS) {
            log("Printer is not accepting jobs -> ${printService.name}")
            return false
        }

        return try {
            var printerJob: PrinterJob
            // A copy count of zero or less still prints once. Each copy gets a new PrinterJob and
            // reloads the PDF, and the use block closes the document after each pass.
            repeat(printNumber.coerceAtLeast(1)) {
                printerJob = PrinterJob.getPrinterJob()

                Loader.loadPDF(File(path)).use { doc ->
                    val labelPrintAdjustments = labelPrintAdjustments(paperSize)
                    // When no adjustment exists for the paper size, PDFBox prints at actual size
                    // with no page border, and the dpi of 0 keeps vector output instead of
                    // rasterizing.
                    val printable = labelPrintAdjustments?.printable(doc, Platform.os, printService.name)
                        ?: PDFPrintable(doc, Scaling.ACTUAL_SIZE, false, 0f)

                    labelPrintAdjustments?.diagnostics(Platform.os, printService.name)?.let(::log)

                    // A null from the adjustment, or no adjustment at all, sends the job down the
                    // OS-specific default path below.
                    val page = labelPrintAdjustments?.print(
                        job = printerJob,
                        service = printService,
                        printable = printable,
                        pageCount = doc.numberOfPages,
                        os = Platform.os
                    ) ?: run {
                        // Paper size in points for the default path, chosen per OS. It is
                        // used only when no adjustment handled the print.
                        val (width, height) = defaultPaperDimensions()
                        if (Platform.os == OS.DARWIN) {
                            printOnMacSelectedPrinter(
                                job = printerJob,
                                service = printService,
                                printable = printable,
                                pageCount = doc.numberOfPages,
                                requestedWidth = width,
                                requestedHeight = height,
                                orientation = PageFormat.LANDSCAPE,
                            )
                        } else {
                            printOnSelectedPrinter(
                                job = printerJob,
                                service = printService,
                                printable = printable,
                                pageCount = doc.numberOfPages,
                                requestedWidth = width,
                                requestedHeight = height,
                                orientation = PageFormat.LANDSCAPE,
                            )
                        }
                    }

                    // Logs the paper and imageable area the chosen path ended up with, which shows
                    // whether the driver honored the requested size.
                    val paper = page.format.paper
                    log(
                        "Label print page format -> printer=${printService.name}, " +
                            "media=${page.media}, paper=${paper.width}x${paper.height}, " +
                            "imageable=${paper.imageableX},${paper.imageableY},${paper.imageableWidth}x${paper.imageableHeight}, " +
                            "orientation=${page.format.orientation}"
                    )
                }
            }
            log("Label sent to printer -> ${printService.name}")
            true
        } catch (t: Throwable) {
            log("Error printing Checkup label -> ${t.message}")
            t.printStackTrace()
            false
        }
    }

    private fun findPrintService(printerName: String): PrintService? {
        // An exact name match wins; the case-insensitive search runs a second service lookup only
        // when there is no exact match.
        return PrinterJob.lookupPrintServices().find { it.name == printerName } ?:
            PrinterJob.lookupPrintServices().find { it.name.equals(printerName, ignoreCase = true) }
    }

    private fun availablePrinters(): String {
        return PrinterJob.lookupPrintServices().joinToString { it.name }
    }

    /**
     * Values are points, width then height, and the caller prints them in landscape orientation.
     */
    private fun defaultPaperDimensions(): Pair<Double, Double> {
        return if (Platform.os == OS.WINDOWS) {
            167.24 to 294.8
        } else {
            153.35999999999999 to 360.0
        }
    }

    private fun log(message: String) {
        // Prod builds log nothing, neither to the console nor to the file.
        if (BuildKonfig.isProd) return

        println(message)
        try {
            // Each message opens the file and appends one timestamped line, creating the temp
            // directory if it is needed.
            File("${Resources.temp}/label-printer.log").apply {
                parentFile?.mkdirs()
                appendText("[${LocalDateTime.now()}] $message\n")
            }
        } catch (_: Throwable) {
            // Failures while writing the log file are ignored.
        }
    }
}
