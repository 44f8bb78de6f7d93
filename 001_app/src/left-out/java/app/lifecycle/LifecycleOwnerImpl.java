package app.lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.w_2;

/**
 * Lifecycle owner that always returns the registry given at construction.
 */
public final class LifecycleOwnerImpl implements LifecycleOwner {

    public final w_2 registry;

    public LifecycleOwnerImpl(w_2 registry) {
        this.registry = registry;
    }

    @Override
    public final w_2 getLifecycle() {
        return this.registry;
    }
}
