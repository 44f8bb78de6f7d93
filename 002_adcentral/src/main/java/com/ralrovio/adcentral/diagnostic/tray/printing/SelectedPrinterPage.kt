/*
 * Two paths send a Book of identical pages to a chosen PrintService. The general path asks the
 * service for a supported media size within 6 pt of the requested size and for that media's
 * largest valid printable area, then prints with the media as a request attribute. The macOS path
 * starts from a full-bleed page of the requested size and lets a validator replace its paper. Both
 * return the PageFormat used, with media null on the macOS path.
 */
package com.ralrovio.adcentral.diagnostic.tray.printing

import java.awt.print.PageFormat
import javax.print.attribute.standard.MediaSizeName
import java.awt.print.Book
import java.awt.print.Paper
import java.awt.print.Printable
import java.awt.print.PrinterJob
import javax.print.DocFlavor.SERVICE_FORMATTED
import javax.print.PrintService
import javax.print.attribute.HashPrintRequestAttributeSet
import javax.print.attribute.Size2DSyntax
import javax.print.attribute.standard.Media
import javax.print.attribute.standard.MediaPrintableArea
import javax.print.attribute.standard.MediaSize
import kotlin.math.abs

/**
 * format is the page layout the job was printed with; media is the named paper size sent to the
 * printer, or null when none was sent.
 */
internal data class SelectedPrinterPage(val format: PageFormat, val media: MediaSizeName?)

internal fun printOnSelectedPrinter(
    job: PrinterJob,
    service: PrintService,
    printable: Printable,
    pageCount: Int,
    requestedWidth: Double,
    requestedHeight: Double,
    orientation: Int,
): SelectedPrinterPage {
    job.printService = service
    /**
     * Throws when no matching media or printable area exists, so no job is submitted in that case.
     */
    val selected = selectedPrinterPage(service, requestedWidth, requestedHeight, orientation)
    /**
     * All pageCount pages share the same format and are drawn by the one printable.
     */
    val book = Book().apply { append(printable, selected.format, pageCount) }
    job.setPageable(book)
    /**
     * The chosen media name goes in as a request attribute so the printer feeds the paper whose
     * size the Book's format already uses.
     */
    job.print(HashPrintRequestAttributeSet().apply { add(selected.media) })
    return selected
}

/**
 * validate defaults to the native macOS check and can be replaced by any function of the same
 * shape.
 */
internal fun printOnMacSelectedPrinter(
    job: PrinterJob,
    service: PrintService,
    printable: Printable,
    pageCount: Int,
    requestedWidth: Double,
    requestedHeight: Double,
    orientation: Int,
    validate: (String, PageFormat) -> PageFormat = MacOsSelectedPrinterPaper::validate,
): SelectedPrinterPage {
    job.printService = service
    // The imageable area starts as the whole requested page; the validator then replaces it with
    // the printer's values.
    val format = PageFormat().apply {
        paper = Paper().apply {
            setSize(requestedWidth, requestedHeight)
            setImageableArea(0.0, 0.0, requestedWidth, requestedHeight)
        }
        this.orientation = orientation
    }
    val validated = validate(service.name, format)
    job.setPageable(Book().apply { append(printable, validated, pageCount) })
    // No media attribute is sent here; the page size comes only from the validated format, hence
    // media = null in the result.
    job.print(HashPrintRequestAttributeSet())
    return SelectedPrinterPage(validated, media = null)
}

internal fun selectedPrinterPage(
    service: PrintService,
    requestedWidth: Double,
    requestedHeight: Double,
    orientation: Int,
): SelectedPrinterPage {
    // A null or non-array answer is reported the same way as having no matching media.
    val supported = service.getSupportedAttributeValues(
        Media::class.java,
        SERVICE_FORMATTED.PAGEABLE,
        null,
    ) as? Array<*>
        ?: throw IllegalStateException(
            "Printer ${service.name} does not support ${requestedWidth}x${requestedHeight} pt media",
        )
    // Closest supported media size (in points) within 6 pt of the requested size
    val media = supported
        .filterIsInstance<MediaSizeName>()
        .mapNotNull { name ->
            val size = MediaSize.getMediaSizeForName(name) ?: return@mapNotNull null
            // Sizes are converted to points, 72 per inch, to compare with the requested values.
            val supportedWidth = size.getX(Size2DSyntax.INCH) * 72.0
            val supportedHeight = size.getY(Size2DSyntax.INCH) * 72.0
            Triple(name, supportedWidth, supportedHeight)
                .takeIf {
                    // Each side must be within 6 pt: for a 288x432 request, 4x6 in media (288x432)
                    // passes, while 100x150 mm media (about 283.5x425.2) fails because its height
                    // is 6.8 pt short.
                    abs(it.second - requestedWidth) <= 6.0 && abs(it.third - requestedHeight) <= 6.0
                }
        }
        .minByOrNull { abs(it.second - requestedWidth) + abs(it.third - requestedHeight) }
        ?: throw IllegalStateException(
            "Printer ${service.name} does not support ${requestedWidth}x${requestedHeight} pt media",
        )
    // Among candidates within tolerance, the smallest summed width and height difference wins;
    // that media's size in points becomes the paper size below.
    val (mediaName, supportedWidth, supportedHeight) = media
    // The same one-attribute set serves both the acceptance check and the printable-area query, so
    // the areas returned belong to the chosen media.
    val attributes = HashPrintRequestAttributeSet().apply { add(mediaName) }
    check(
        service.isAttributeValueSupported(
            mediaName,
            SERVICE_FORMATTED.PAGEABLE,
            attributes,
        ),
    ) {
        "Printer ${service.name} does not accept media $mediaName"
    }
    // Largest valid printable area that fits inside the chosen media
    val printableArea = (
        service.getSupportedAttributeValues(
            MediaPrintableArea::class.java,
            SERVICE_FORMATTED.PAGEABLE,
            attributes,
        ) as? Array<*>
    )
        ?.filterIsInstance<MediaPrintableArea>()
        ?.map { area -> area.getPrintableArea(Size2DSyntax.INCH).map { it * 72.0 } }
        ?.filter { values ->
            values.size == 4 &&
                values.all { it.isFinite() } &&
                values[0] >= 0.0 &&
                values[1] >= 0.0 &&
                values[2] > 0.0 &&
                values[3] > 0.0 &&
                values[0] + values[2] <= supportedWidth + 0.01 &&
                values[1] + values[3] <= supportedHeight + 0.01
        }
        ?.maxByOrNull { it[2] * it[3] }
        ?: throw IllegalStateException(
            "Printer ${service.name} has no valid printable area for media $mediaName",
        )
    // printableArea holds x, y, width and height in points, taken only from areas lying within the
    // media plus 0.01 pt of slack.
    return SelectedPrinterPage(
        format = PageFormat().apply {
            paper = Paper().apply {
                setSize(supportedWidth, supportedHeight)
                setImageableArea(
                    printableArea[0],
                    printableArea[1],
                    printableArea[2],
                    printableArea[3],
                )
            }
            // Orientation is set on the format only; the paper keeps the media's own width and
            // height.
            this.orientation = orientation
        },
        media = mediaName,
    )
}
