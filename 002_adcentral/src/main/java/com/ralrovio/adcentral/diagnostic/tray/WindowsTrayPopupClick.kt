/*
 * Decides on release whether a tray-icon click should close the popup. focusDismissed records
 * where and when the popup lost focus, and pressed captures whether to close. released combines
 * that capture with the popup's state and a fresh dismissal check, then resets. The pointer
 * source, log and clock are injectable.
 */
package com.ralrovio.adcentral.diagnostic.tray

import java.awt.Point
import java.util.concurrent.TimeUnit

/**
 * Decide se o clique no ícone da bandeja deve fechar o pop-up, considerando
 * um fechamento recente por perda de foco no mesmo ponto.
 */
internal class WindowsTrayPopupClick(
    private val pointerLocation: () -> Point? = { popupPointerLocation() },
    private val log: (String) -> Unit = {},
    private val nanoTime: () -> Long = System::nanoTime,
) {
    private data class Dismissal(val point: Point, val time: Long)

    private var dismissal: Dismissal? = null
    // Null until a press is seen, and cleared again by released or reset.
    private var closeOnRelease: Boolean? = null

    fun focusDismissed(point: Point?) {
        dismissal = point?.let { Dismissal(Point(it), nanoTime()) }
        trace("phase=focus-dismissed pointerAvailable=${point != null}")
    }

    fun pressed(popupVisible: Boolean) {
        val point = currentPointer()
        val matchesPreviousDismissal = dismissedByThisClick(point)
        closeOnRelease = popupVisible || matchesPreviousDismissal
        trace(
            "phase=press visible=$popupVisible matchedDismissal=$matchesPreviousDismissal " +
                "capturedClose=$closeOnRelease",
        )
        // Cleared so that a dismissal counts for one press only; a release can match only a
        // dismissal recorded after the press.
        dismissal = null
    }

    fun released(popupVisible: Boolean): Boolean {
        val point = currentPointer()
        val matchesPreviousDismissal = dismissedByThisClick(point)
        val closeOnClick = popupVisible || closeOnRelease == true || matchesPreviousDismissal
        trace(
            "phase=release visible=$popupVisible capturedClose=$closeOnRelease " +
                "matchedDismissal=$matchesPreviousDismissal close=$closeOnClick",
        )
        reset()
        return closeOnClick
    }

    fun reset() {
        dismissal = null
        closeOnRelease = null
    }

    private fun currentPointer(): Point? =
        runCatching { pointerLocation()?.let(::Point) }.getOrNull()

    private fun trace(message: String) {
        runCatching { log("Windows tray popup -> $message") }
    }

    private fun dismissedByThisClick(point: Point?): Boolean {
        val previous = dismissal ?: return false
        if (point == null) return false
        val elapsed = nanoTime() - previous.time
        // Matches within 500 ms and 4 pixels: a dismissal at (100,100) and a press at (103,102)
        // give distanceSq 13, so it matches, while a negative elapsed never does.
        return elapsed in 0..TimeUnit.MILLISECONDS.toNanos(500) &&
            previous.point.distanceSq(point) <= 16
    }
}
