/*
 * Renders every page of a PDF once, at construction, to a 300 DPI RGB image, which then goes
 * through cropTrailingWhite and toMonochrome, and hands those images to Java printing one page at
 * a time. Each print call places the image with windowsDymoPlacement, draws it clipped to the safe
 * area, and restores the caller's clip and hints.
 */
package com.ralrovio.adcentral.diagnostic.tray.printing

import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.awt.print.PageFormat
import java.awt.print.Printable
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.rendering.ImageType
import org.apache.pdfbox.rendering.PDFRenderer

internal class WindowsDymoLabelPrintable(
    document: PDDocument,
    private val safeArea: WindowsDymoSafeArea,
) : Printable {
    /**
     * The document is read only here and is not kept, so it must still be open when this object is
     * built.
     */
    private val pages: List<BufferedImage> = PDFRenderer(document).let { renderer ->
        (0 until document.numberOfPages).map { pageIndex ->
            val image = renderer.renderImageWithDPI(
                pageIndex,
                300f,
                ImageType.RGB,
            )
            image.cropTrailingWhite().toMonochrome()
        }
    }

    override fun print(graphics: Graphics, pageFormat: PageFormat, pageIndex: Int): Int {
        // An index past the rendered pages returns NO_SUCH_PAGE, which ends the print job.
        val image = pages.getOrNull(pageIndex) ?: return Printable.NO_SUCH_PAGE
        val placement = windowsDymoPlacement(image.width, image.height, safeArea)
        val graphics2d = graphics as Graphics2D
        val previousClip = graphics2d.clip
        val previousHints = graphics2d.renderingHints
        try {
            // Graphics2D.clip intersects with any clip already set rather than replacing it.
            graphics2d.clip(
                java.awt.geom.Rectangle2D.Double(
                    safeArea.left,
                    safeArea.top,
                    safeArea.width,
                    safeArea.height,
                ),
            )
            // Nearest-neighbour scaling keeps monochrome pixels black or white instead of blending
            // them into grey.
            graphics2d.setRenderingHint(
                RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR,
            )
            graphics2d.setRenderingHint(
                RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY,
            )
            // toInt truncates, so a placement x of 12.9 draws at 12.
            graphics2d.drawImage(
                image,
                placement.x.toInt(),
                placement.y.toInt(),
                placement.width.toInt(),
                placement.height.toInt(),
                null,
            )
        } finally {
            graphics2d.clip = previousClip
            graphics2d.setRenderingHints(previousHints)
        }
        return Printable.PAGE_EXISTS
    }
}
