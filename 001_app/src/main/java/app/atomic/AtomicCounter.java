/*
 * Holds an int counter in the volatile field a; decrement lowers it atomically through the shared
 * field updater, and toString prints its current value.
 */
package app.atomic;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class AtomicCounter {

    public volatile int a;

    public final void decrement() {
        COUNT_UPDATER.decrementAndGet(this);
    }

    @Override
    public final String toString() {
        return String.valueOf(a);
    }

    public static final AtomicIntegerFieldUpdater<AtomicCounter> COUNT_UPDATER = AtomicIntegerFieldUpdater.newUpdater(AtomicCounter.class, "a");
}
