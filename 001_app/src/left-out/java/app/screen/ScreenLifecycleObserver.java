/*
 * Forwards a parent owner's start, resume, pause and stop callbacks to a LifecycleHost's registry
 * through dispatchEvent, so nothing reaches a destroyed host. Create and destroy are left to
 * DefaultLifecycleObserver's empty defaults, because the host sends those events itself from
 * createContent and onScreenDispose. On stop it also saves the host's state into the Bundle given
 * at construction.
 */
package app.screen;

import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class ScreenLifecycleObserver implements DefaultLifecycleObserver {
    public final LifecycleHost host;
    public final Bundle savedState;

    public ScreenLifecycleObserver(LifecycleHost lifecycleHost, Bundle bundle) {
        this.host = lifecycleHost;
        this.savedState = bundle;
    }

    @Override
    public final void onPause(LifecycleOwner lifecycleOwner) {
        LifecycleHost.dispatchEvent(this.host.lifecycleRegistry, Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public final void onResume(LifecycleOwner lifecycleOwner) {
        LifecycleHost.dispatchEvent(this.host.lifecycleRegistry, Lifecycle.Event.ON_RESUME);
    }

    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {
        LifecycleHost.dispatchEvent(this.host.lifecycleRegistry, Lifecycle.Event.ON_START);
    }

    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) {
        LifecycleHost lifecycleHost = this.host;
        LifecycleHost.dispatchEvent(lifecycleHost.lifecycleRegistry, Lifecycle.Event.ON_STOP);
        // ON_STOP is dispatched first, so the state saved into the Bundle is the state as of
        // stopping.
        Bundle bundle = this.savedState;
        lifecycleHost.savedStateController.saveState(bundle);
    }
}
