package com.ralrovio.adcentral.diagnostic.tray.printing

/**
 * Where the 300 dpi label image lands on the DYMO page, in points: its top-left corner and size.
 */
internal data class WindowsDymoPlacement(
    val x: Double,
    val y: Double,
    val width: Double,
    val height: Double,
)
