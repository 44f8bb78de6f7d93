/*
 * Holds one object in the volatile field a, which toString prints through String.valueOf, so an
 * empty holder prints "null".
 */
package app.atomic;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** Boxes an {@link Object} to allow atomic updates. */
public final class AtomicRefHolder {
    public volatile Object a;
    static {
        AtomicReferenceFieldUpdater.newUpdater(
                AtomicRefHolder.class,
                Object.class,
                "a"
        );
    }

    @Override
    public final String toString() {
        return String.valueOf(a);
    }
}
