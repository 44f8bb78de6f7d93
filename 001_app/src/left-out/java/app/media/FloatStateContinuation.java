/*
 * Resumption object for CursorOffset.accumulateDelta. p saves the value it receives in result and
 * sets the sign bit of label. It then calls accumulateDelta(0.0f, this) again and returns what
 * that call returns.
 */
package app.media;

public final class FloatStateContinuation extends J5.c_2 {
    public final CursorOffset owner;
    public Object result;
    public int label;

    public FloatStateContinuation(CursorOffset cursorOffset, J5.c_2 completion) {
        super(completion);
        this.owner = cursorOffset;
    }

    @Override
    public final Object p(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        CursorOffset cursorOffset = this.owner;
        return cursorOffset.accumulateDelta(0.0f, this);
    }
}
