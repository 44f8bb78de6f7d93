/*
 * Static helpers for pointer input. They include predicates that classify a PointerInputChange as
 * a press or release, and a bounds test against a packed size with optional padding. There is also
 * a position delta that respects consumption, and a wrapper that runs a block on a PointerEvent's
 * MotionEvent shifted by an offset. Packed longs are unpacked by splitting them into their high
 * and low 32-bit halves.
 */
package pointer.input;

import android.view.MotionEvent;

import functions.UnaryFunction;

import geometry.PixelPosition;

import modifier.ContentLambda;

public abstract class PointerInputKt {
    public static final AndroidPointerIcon UnspecifiedId;
    public static final AndroidPointerIcon MouseId;
    public static final AndroidPointerIcon TouchId;
    public static final StackTraceElement[] EmptyStackTrace;

    static {
        UnspecifiedId = new AndroidPointerIcon(1000);
        new AndroidPointerIcon(1007);
        MouseId = new AndroidPointerIcon(1008);
        TouchId = new AndroidPointerIcon(1002);
        EmptyStackTrace = new StackTraceElement[0];
    }

    /**
     * Same as isDown, but a consumed change never counts as a new press.
     */
    public static final boolean isDownChange(PointerInputChange $this$isDownChange) {
        return !$this$isDownChange.isConsumed() && !$this$isDownChange.previousPressed && $this$isDownChange.pressed;
    }

    public static final boolean isDown(PointerInputChange $this$isDown) {
        return !$this$isDown.previousPressed && $this$isDown.pressed;
    }

    /**
     * Same as isUp, but it returns false once the change is consumed.
     */
    public static final boolean isUpChange(PointerInputChange $this$isUpChange) {
        return $this$isUpChange.previousPressed && !$this$isUpChange.isConsumed() && !$this$isUpChange.pressed;
    }

    public static final boolean isUp(PointerInputChange $this$isUp) {
        return $this$isUp.previousPressed && !$this$isUp.pressed;
    }

    public static final boolean idEquals(long $this$idEquals, long other) {
        return $this$idEquals == other;
    }

    // Packed longs hold x in the high and y in the low 32 bits.
    public static final boolean isOutOfBounds(PointerInputChange $this$isOutOfBounds, long size, long extendedTouchPadding) {
        // Padding widens the bounds only for type 1. For any other type the multiplier is 0, so
        // the bounds are exactly 0 to size.
        int touchSlop = ($this$isOutOfBounds.type == 1) ? 1 : 0;
        float touchSlopMultiplier = touchSlop;
        float positionX = Float.intBitsToFloat((int) ($this$isOutOfBounds.position >> 32));
        float positionY = Float.intBitsToFloat((int) ($this$isOutOfBounds.position & 0xFFFFFFFF));
        float paddingX = Float.intBitsToFloat((int) (extendedTouchPadding >> 32));
        float paddingY = Float.intBitsToFloat((int) (extendedTouchPadding & 0xFFFFFFFF));
        float widthPadding = paddingX * touchSlopMultiplier;
        float heightPadding = paddingY * touchSlopMultiplier;
        // Size halves are ints converted to float, while position and padding halves are float
        // bits. Example: width 100, padding x 10, type 1 puts x 105 inside and x 111 or x -11
        // outside; with another type, x 105 is outside.
        float sizeWidth = (int) (size >> 32);
        float sizeHeight = (int) (size & 0xFFFFFFFF);
        // Comparisons are strict, so a point exactly on an edge, such as x equal to width, counts
        // as inside.
        return positionX > sizeWidth + widthPadding || positionX < (-widthPadding) ||
                positionY < (-heightPadding) || positionY > sizeHeight + heightPadding;
    }

    public static ContentLambda addPointerHandler(ContentLambda contentLambda, AndroidPointerIcon pointerIcon) {
        return contentLambda.then(new PointerIconModifier(pointerIcon));
    }

    public static final long getPositionDelta(PointerInputChange $this$positionDelta, boolean includeConsumed) {
        long previousPosition = $this$positionDelta.previousPosition;
        long delta = PixelPosition.minus($this$positionDelta.position, previousPosition);
        // The delta is computed first, but for a consumed change it is replaced by 0 unless
        // includeConsumed is true.
        if (!includeConsumed && $this$positionDelta.isConsumed()) {
            return 0L;
        }
        return delta;
    }

    public static final void withOffsetEvent(PointerEvent $this$withOffsetEvent, long offset, UnaryFunction block, boolean handleHoverExit) {
        MotionEvent motionEvent = $this$withOffsetEvent.getMotionEvent();
        if (motionEvent == null) {
            throw new IllegalArgumentException("The PointerEvent receiver cannot have a null MotionEvent.");
        }
        int originalAction = motionEvent.getAction();
        // Action 3 is set only while block runs; the original action is saved first so it can be
        // put back.
        if (handleHoverExit) {
            motionEvent.setAction(3);
        }

        int offsetX = (int) (offset >> 32);
        float offsetXFloat = Float.intBitsToFloat(offsetX);
        int offsetY = (int) (offset & 0xFFFFFFFF);
        float offsetYFloat = Float.intBitsToFloat(offsetY);

        // Shifts the event by the negated offset, runs block, then shifts it back by the same
        // offset and restores the action. If block throws, the shift and the action change remain
        // on the event.
        motionEvent.offsetLocation(-offsetXFloat, -offsetYFloat);
        block.invoke(motionEvent);
        motionEvent.offsetLocation(Float.intBitsToFloat(offsetX), Float.intBitsToFloat(offsetY));
        motionEvent.setAction(originalAction);
    }

    public static String pointerIdToString(long id) {
        return "PointerId(value=" + id + ")";
    }
}
