/*
 * Adapts one wrapped callback to the one-argument function shape, with the constructor's id
 * choosing how the argument is cast, checked and forwarded. Most branches pass the argument on
 * unchanged and return Unit. Ids 7 and 9 and the default branch instead return whatever the
 * callback returns.
 */
package app.cameratest;

import app.camera3.ScanEvent;
import app.scanning.ScanStatus;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackAdapter implements Function1 {

    public final int switchId;

    public final Function1 callback;

    public CallbackAdapter(Function1 callback, int id) {

        this.switchId = id;
        this.callback = callback;
    }

    // The switchId selects which wrapped callback body runs.
    @Override
    public final Object invoke(Object arg) {

        Unit result;
        switch (this.switchId) {

            case 0: {

                String it = (String) arg;

                if(arg != null && !(arg instanceof String)) {

                    throw new ClassCastException();
                }
                else {
                    Intrinsics.checkNotNullParameter(it, "it");
                    // Ids 0 and 3 accept a null callback and still return Unit, while ids 1 and 2
                    // call it directly.
                    if (callback != null) {
                        callback.invoke(it);
                    }
                    result = Unit.INSTANCE;
                }

                break;
            }

            case 1: {

                String it = (String) arg;

                if(arg != null && !(arg instanceof String)) {

                    throw new ClassCastException();
                }
                else {
                    Intrinsics.checkNotNullParameter(it, "it");
                    this.callback.invoke(it);
                    result = Unit.INSTANCE;
                }

                break;
            }

            case 2: {

                ScanEvent it = (ScanEvent)arg;
                Intrinsics.checkNotNullParameter(it, "it");
                this.callback.invoke(it);
                result = Unit.INSTANCE;

                break;
            }

            case 3: {

                String it = (String)arg;
                Intrinsics.checkNotNullParameter(it, "it");
                if (this.callback != null) {
                    this.callback.invoke(it);
                }

                result = Unit.INSTANCE;

                break;
            }

            case 4: {

                // Unboxing makes a null argument throw NullPointerException before the callback is
                // reached; ids 5 and 6 behave the same.
                Boolean it = (Boolean)arg;
                it.booleanValue();
                this.callback.invoke(it);
                result = Unit.INSTANCE;

                break;
            }

            case 5: {

                Boolean it = (Boolean)arg;
                it.booleanValue();
                this.callback.invoke(it);
                result = Unit.INSTANCE;

                break;
            }

            case 6: {

                Boolean it = (Boolean)arg;
                it.booleanValue();
                this.callback.invoke(it);
                result = Unit.INSTANCE;

                break;
            }

            case 7: {

                // The callback's result is folded into a static field of r1.l_2 while holding
                // r1.l_2.c, so concurrent calls update it one at a time; that result is then
                // returned instead of Unit.
                r1.j_2 request = (r1.j_2)arg;
                r1.f_2 snapshot = (r1.f_2)this.callback.invoke(request);

                Object lock = r1.l_2.c;
                synchronized (lock) {
                    r1.l_2.d = r1.l_2.d.e(snapshot.g());
                }

                return snapshot;
            }

            case 8: {

                boolean it = (Boolean)arg;
                // A true argument maps to ScanStatus.STOPPED and false to ScanStatus.SCANNING, so
                // the callback never sees the raw boolean; a null argument throws on unboxing.
                System.out.println("Scan Finished " + it);
                if (it) {
                    this.callback.invoke(ScanStatus.STOPPED);
                } else {
                    this.callback.invoke(ScanStatus.SCANNING);
                }
                result = Unit.INSTANCE;

                break;
            }

            case 9: {

                // Unboxed to a primitive and reboxed when passed on, so a null argument throws
                // NullPointerException.
                long it = (Long)arg;

                return this.callback.invoke(it);
            }

            default: {
                T1.F0_2 node = (T1.F0_2) arg;

                // Only y0.M_2 nodes are accepted, and their g0 field, not the node itself, goes to
                // the callback; any other node type throws IllegalStateException.
                if (node instanceof y0.M_2) {

                    Object pointerHandler = ((y0.M_2) node).g0;

                    return this.callback.invoke(pointerHandler);
                }

                throw new IllegalStateException("Node is not a GestureNode instance");
            }
        }

        return result;
    }
}
