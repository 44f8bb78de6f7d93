package com.ralrovio.adcentral.diagnostic.tray.printing

import com.ralrovio.adcentral.printers.PrinterPaperSize
import java.awt.Color
import java.awt.image.BufferedImage

/**
 * Only 29 mm labels get adjustments; every other size, and a null size, prints with none.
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
    require(imageWidthPixels > 0 && imageHeightPixels > 0)
    // 72 points per inch over 300 pixels per inch, so 600 px becomes 144 pt.
    val imageWidth = imageWidthPixels * 72.0 / 300.0
    val imageHeight = imageHeightPixels * 72.0 / 300.0
    // The tighter axis sets one scale for both, keeping the aspect ratio, and the cap at 1.0
    // leaves small images at their size.
    val scale = minOf(1.0, safeArea.width / imageWidth, safeArea.height / imageHeight)
    return WindowsDymoPlacement(safeArea.left, safeArea.top, imageWidth * scale, imageHeight * scale)
}

// Removes trailing near-white columns on the right and rows at the bottom,
// always keeping at least one column and one row.
internal fun BufferedImage.cropTrailingWhite(whiteThreshold: Int = 250): BufferedImage {
    var right = width - 1
    var bottom = height - 1

    while (right > 0 && columnIsWhite(right, whiteThreshold)) {
        right--
    }
    // Rows are checked only up to the cropped right edge, so pixels already cut with the columns
    // don't count.
    while (bottom > 0 && rowIsWhite(bottom, right, whiteThreshold)) {
        bottom--
    }

    // getSubimage shares the parent's raster, and copying detaches the result from it.
    return getSubimage(0, 0, right + 1, bottom + 1).copy()
}

// Transparent pixels and pixels at or above the luminance threshold become white, the rest black.
internal fun BufferedImage.toMonochrome(threshold: Int = 220): BufferedImage {
    val result = BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY)
    for (y in 0 until height) {
        for (x in 0 until width) {
            val color = Color(getRGB(x, y), true)
            // Green weighs most, so pure green (luminance about 182) falls below 220 and prints
            // black.
            val luminance = 0.2126 * color.red + 0.7152 * color.green + 0.0722 * color.blue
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
    // Alpha below 128 counts as white whatever the color, as in toMonochrome.
    return pixel.alpha < 128 ||
        pixel.red >= threshold &&
        pixel.green >= threshold &&
        pixel.blue >= threshold
}

private fun BufferedImage.copy(): BufferedImage {
    // The BufferedImage constructor rejects TYPE_CUSTOM, so such images are copied as ARGB.
    val copy = BufferedImage(width, height, type.takeUnless { it == BufferedImage.TYPE_CUSTOM } ?: BufferedImage.TYPE_INT_ARGB)
    val graphics = copy.createGraphics()
    try {
        graphics.drawImage(this, 0, 0, null)
    } finally {
        graphics.dispose()
    }
    return copy
}
