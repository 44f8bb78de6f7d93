package com.ralrovio.adcentral.diagnostic.tray.compose

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider
import kotlin.math.max

// The margin Material keeps between a dropdown menu and the window's top and bottom edges.
private val MenuVerticalMargin = 48.dp

/**
 * Positions the dropdown popup relative to the anchor, keeping it inside the window where possible.
 *
 * Vertical placement priority:
 *  1. Below anchor
 *  2. Above anchor
 *  3. Centred on the anchor's top edge
 *  4. Against the bottom of the window
 * If none of these fit, the popup is placed above the anchor.
 *
 * The caller provides [contentOffset] (x/y offset from the anchor edges) and
 * [onPositionCalculated], which receives the anchor bounds and the resulting popup bounds.
 */
internal data class DropdownMenuPositionProvider(
    val contentOffset: DpOffset,
    val density: Density,
    val onPositionCalculated: (anchorBounds: IntRect, menuBounds: IntRect) -> Unit = { _, _ -> },
) : PopupPositionProvider {

    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        // Dp values are rounded to whole pixels at the current density, so every candidate is an
        // integer offset.
        val verticalMargin = with(density) { MenuVerticalMargin.roundToPx() }
        val xOffset = with(density) { contentOffset.x.roundToPx() }
        val yOffset = with(density) { contentOffset.y.roundToPx() }

        // --- Horizontal axis -------------------------------------------------------
        // Try flush-left, flush-right (anchor's trailing edge), and clamped-to-screen.
        val leftCandidate = anchorBounds.left + xOffset
        val rightCandidate = anchorBounds.right - xOffset - popupContentSize.width
        // Despite the names, clampLeft puts the popup flush with the window's right edge, and
        // clampRight flush with its left edge.
        val clampLeft = windowSize.width - popupContentSize.width
        val clampRight = 0

        val xCandidates =
            if (layoutDirection == LayoutDirection.Ltr)
                sequenceOf(
                    leftCandidate,
                    rightCandidate,
                    if (anchorBounds.left >= 0) clampLeft else clampRight,
                )
            else
                sequenceOf(
                    rightCandidate,
                    leftCandidate,
                    if (anchorBounds.right <= windowSize.width) clampRight else clampLeft,
                )

        // If no candidate fits, for example when the popup is wider than the window,
        // rightCandidate is used and may overhang.
        val x =
            xCandidates.firstOrNull { it >= 0 && it + popupContentSize.width <= windowSize.width }
                ?: rightCandidate

        // --- Vertical axis ---------------------------------------------------------
        // First candidate that keeps the popup within the vertical margins wins;
        // otherwise the popup goes above the anchor.
        val belowY = max(anchorBounds.bottom + yOffset, verticalMargin)
        // The below-anchor position is floored at verticalMargin, so an anchor above the window
        // still gives an in-bounds option.
        val aboveY = anchorBounds.top - yOffset - popupContentSize.height
        val centreY = anchorBounds.top - popupContentSize.height / 2
        val clampedBottom = windowSize.height - popupContentSize.height - verticalMargin

        // The aboveY fallback can go negative when the popup is taller than the space above the
        // anchor.
        val y =
            sequenceOf(belowY, aboveY, centreY, clampedBottom).firstOrNull {
                // A candidate fits only inside both margins. With margin 8, window 600 and popup
                // 200, y must lie in 8..392.
                it >= verticalMargin && it + popupContentSize.height <= windowSize.height - verticalMargin
            }
                ?: aboveY

        val menuBounds =
            IntRect(
                left = x,
                top = y,
                right = x + popupContentSize.width,
                bottom = y + popupContentSize.height,
            )
        // Reports the same bounds that the returned offset produces, on every calculation.
        onPositionCalculated(anchorBounds, menuBounds)

        return IntOffset(x, y)
    }
}
