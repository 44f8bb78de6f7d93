/*
 * Rectangle given by origin and size, used to test for area and point membership.
 */
package com.ralrovio.adcentral.diagnostic.tray

internal data class MacTrayFrame(
    val x: Double,
    val y: Double,
    val width: Double,
    val height: Double,
) {
    val hasArea: Boolean
        get() = width > 0.0 && height > 0.0

    /**
     * Bounds are half-open, so with x=0 and width=10, pointX 0 is inside and 10 is outside.
     */
    fun contains(pointX: Double, pointY: Double): Boolean =
        hasArea &&
            pointX >= x && pointX < x + width &&
            pointY >= y && pointY < y + height
}
