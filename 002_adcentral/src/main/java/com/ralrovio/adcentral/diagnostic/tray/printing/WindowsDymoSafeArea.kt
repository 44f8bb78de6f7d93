/*
 * Describes a rectangle by its edges and derives its size; the defaults give 213 wide by 66 high.
 */
package com.ralrovio.adcentral.diagnostic.tray.printing

data class WindowsDymoSafeArea(
    val left: Double = 22.0,
    val top: Double = 6.0,
    val right: Double = 235.0,
    val bottom: Double = 72.0,
) {
    val width: Double get() = right - left
    val height: Double get() = bottom - top
}
