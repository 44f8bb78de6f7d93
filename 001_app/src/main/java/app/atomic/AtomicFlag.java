/*
 * Holds a flag as the volatile int a, which reads as set whenever it is nonzero; toString prints
 * true or false to match.
 */
package app.atomic;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class AtomicFlag {

    public volatile int a;

    static {
        AtomicIntegerFieldUpdater.newUpdater(AtomicFlag.class, "a");
    }

    public final boolean isSet() {
        return a != 0;
    }

    @Override
    public final String toString() {
        return String.valueOf(isSet());
    }
}
