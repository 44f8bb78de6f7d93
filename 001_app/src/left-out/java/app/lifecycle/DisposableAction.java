/*
 * Cleanup callback whose dispose action is chosen by kind, using three captured objects whose
 * roles differ per kind. Kind 0 calls f on an owner's lifecycle with an effect observer and
 * disposes any handle left in a shared ref. Kind 1 removes a state registry and saves its state.
 * Kind 2 drops a key from an observable map and from a registry's active keys. Any other kind runs
 * a callback, restores a saved bundle into a lifecycle host and then dispatches that host's stop
 * events.
 */
package app.lifecycle;

import runtime.ValueRef;

import app.ui2.Disposable;

import androidx.lifecycle.LifecycleOwner;

import effect.EffectHandle;

import maps.KeyedStore;

import items.ItemRegistry;

import snapshots.ObservableMap;

import functions.Function0;

import android.os.Bundle;

import androidx.lifecycle.n_2;

import java.util.Map;

import saveable.StateHolder;
import saveable.StateRegistry;

import app.screen.LifecycleHost;

public final class DisposableAction implements Disposable {
    public final int kind;
    public final Object owner;
    public final Object key;
    public final Object value;

    public DisposableAction(Object owner, Object key, Object value, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0:
                ((LifecycleOwner) this.owner).getLifecycle().f((LifecycleEffectObserver) this.key);
                // The ValueRef may hold null, in which case there is nothing to dispose.
                EffectHandle handle = (EffectHandle) ((ValueRef) this.value).value;
                if (handle != null) {
                    handle.dispose();
                    return;
                }
                return;
            case 1:
                StateHolder holder = (StateHolder) this.owner;
                KeyedStore registries = holder.registries;
                Object entryKey = this.key;
                // State is saved only if the removed registry is the one captured here, so a
                // different registry stored under the same key is left unsaved.
                if (registries.remove(entryKey) == ((StateRegistry) this.value)) {
                    Map map = holder.savedStates;
                    Map saved = ((StateRegistry) this.value).performSave();
                    // An empty save removes the key's saved entry rather than storing an empty
                    // map.
                    if (saved.isEmpty()) {
                        map.remove(entryKey);
                        return;
                    } else {
                        map.put(entryKey, saved);
                        return;
                    }
                }
                return;
            case 2:
                ((ObservableMap) this.owner).remove(this.key);
                ((ItemRegistry) this.value).activeKeys.remove(this.key);
                return;
            default:
                ((Function0) this.owner).invoke();
                LifecycleHost lifecycleHost = (LifecycleHost) this.key;
                lifecycleHost.savedStateController.performRestore((Bundle) this.value);
                // Events are dispatched in the array's order, and only after the restore has run.
                for (n_2 event : LifecycleHost.stopEvents) {
                    LifecycleHost.dispatchEvent(lifecycleHost.lifecycleRegistry, event);
                }
                return;
        }
    }
}
