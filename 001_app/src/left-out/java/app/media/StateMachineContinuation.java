/*
 * Resumption object for CaptureCallback.capture. p stores the value it receives in result and sets
 * the sign bit of suspendFlags, not label. It then re-enters capture with the state machine, two
 * nulls and itself. The other fields are not touched here.
 */
package app.media;

import q2.k;

public final class StateMachineContinuation extends J5.c_2 {
    public final CaptureCallback stateMachine;
    public k continuationOwner;
    public Object lastArgument;
    public Object result;
    public int label;
    public int suspendFlags;
    public int secondLabel;

    public StateMachineContinuation(CaptureCallback stateMachine, J5.c_2 completion) {
        super(completion);
        this.stateMachine = stateMachine;
    }

    @Override
    public final Object p(Object obj) {
        this.result = obj;
        this.suspendFlags |= Integer.MIN_VALUE;
        Object obj2 = CaptureCallback.capture(this.stateMachine, null, null, this);
        return obj2;
    }
}
