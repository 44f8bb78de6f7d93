package app.coroutines

import app.text.selection.DragResult
import kotlin.jvm.internal.Ref
import pointer.input.PointerInputChange
import pointer.input.PointerInputScope
import pointer.input.changedToUp

/** Packed offset that means "not set". Masking off both sign bits leaves it unchanged. */
private const val UNSPECIFIED_OFFSET = 0x7fc000007fc00000L

/**
 * Waits for the next first down. A down that comes sooner than the double-tap minimum
 * time after [firstUp] is skipped.
 */
internal fun awaitSecondDown(firstUp: PointerInputChange): suspend PointerInputScope.() -> PointerInputChange = {
    val minUptime = firstUp.uptimeMillis + viewConfiguration.doubleTapMinTimeMillis
    var change: PointerInputChange
    do {
        // Downs before minUptime are dropped and the loop keeps waiting, so the returned down is
        // never too soon.
        change = awaitFirstDown()
    } while (change.uptimeMillis < minUptime)
    change
}

/**
 * Waits for touch slop on [pointerId]. [overSlop] receives the packed slop offset.
 * A drag counts only if slop was reached with a set offset. Otherwise the last event
 * decides between a release and a cancel.
 */
internal fun awaitDragOrUp(pointerId: Long, overSlop: Ref.LongRef): suspend PointerInputScope.() -> DragResult = {
    val drag = awaitTouchSlop(pointerId) { change, over ->
        change.consume()
        // Only the latest over value is kept; the check below reads it after the slop wait
        // returns.
        overSlop.element = over
    }
    if (drag != null && (overSlop.element and 0x7fffffff7fffffffL) != UNSPECIFIED_OFFSET) {
        DragResult.Drag
    } else {
        val change = currentEvent.changes.first()
        if (change.changedToUp()) {
            // Consuming the release marks it as taken for other handlers of this event.
            change.consume()
            DragResult.Up
        } else {
            DragResult.Cancel
        }
    }
}
