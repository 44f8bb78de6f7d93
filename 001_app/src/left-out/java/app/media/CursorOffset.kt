package app.media

import app.dispatch.ScrollHandler
import app.text.TextLayoutHolder
import app.text.lineForOffset

/**
 * Holds either a text layout, for which the last computed horizontal position is cached,
 * or a [ScrollHandler], whose consumed deltas are accumulated.
 */
internal class CursorOffset {

    var cachedOffset: Float = 0f

    var cachedKey: Int

    val source: Any

    constructor(cachedKey: Int, handler: ScrollHandler) {
        this.cachedKey = cachedKey
        source = handler
    }

    constructor(layoutHolder: TextLayoutHolder) {
        source = layoutHolder
        // -1 never equals a key built from a non-negative offset, so the first lookup always
        // computes.
        cachedKey = -1
    }

    fun computeOffset(offset: Int, upstream: Boolean, cache: Boolean, primary: Boolean): Float {
        // This throws ClassCastException if the instance was built with a ScrollHandler.
        val holder = source as TextLayoutHolder
        val isLineBoundary: Boolean
        if (upstream) {
            val line = lineForOffset(holder.layout, offset, upstream)
            val lineStart = holder.layout.getLineStart(line)
            val lineEnd = holder.lineEnd(line)
            isLineBoundary = offset == lineStart || offset == lineEnd
        } else {
            // Downstream offsets never count as a line boundary, so they only use variants 1 and
            // 3.
            isLineBoundary = false
        }
        // Four cache slots per offset: primary/secondary direction, each at or away from a line boundary.
        val variant = if (primary) {
            if (isLineBoundary) 0 else 1
        } else {
            if (isLineBoundary) 2 else 3
        }
        // The variant is 0..3, so each (offset, variant) pair gets its own key. For example,
        // offset 10 on the secondary side away from a boundary gives 10 * 4 + 3 = 43.
        val key = offset * 4 + variant
        if (cachedKey == key) {
            return cachedOffset
        }
        val position = if (primary) {
            holder.primaryHorizontal(offset, upstream)
        } else {
            holder.secondaryHorizontal(offset, upstream)
        }
        // With cache false the result is not stored, but an earlier cached value for the same key
        // is still returned.
        if (cache) {
            cachedKey = key
            cachedOffset = position
        }
        return position
    }

    suspend fun accumulateDelta(f: Float) {
        // This throws ClassCastException if the instance was built with a layout holder.
        val handler = source as ScrollHandler
        cachedOffset += handler.scrollBy(f)
    }
}
