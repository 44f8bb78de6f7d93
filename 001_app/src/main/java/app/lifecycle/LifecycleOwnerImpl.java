/*
 * Minimal lifecycle owner that returns the registry it was built with; LifecycleEffectObserver
 * passes this object to its effect.
 */
package app.lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public final class LifecycleOwnerImpl implements LifecycleOwner {

    public final LifecycleRegistry registry;

    public LifecycleOwnerImpl(LifecycleRegistry registry) {
        this.registry = registry;
    }

    @Override
    public final LifecycleRegistry getLifecycle() {
        return this.registry;
    }
}
