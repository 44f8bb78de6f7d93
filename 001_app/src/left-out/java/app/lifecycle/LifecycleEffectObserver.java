/*
 * Lifecycle observer that starts an effect on one event and tears it down on another. On ordinal 1
 * it invokes the effect with the owner and keeps the returned value in the shared ValueRef; on
 * ordinal 4 it disposes that handle if present and clears the ref; other events are ignored.
 */
package app.lifecycle;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.n_2;

import effect.EffectHandle;

import runtime.ValueRef;

import functions.Function1;

public final class LifecycleEffectObserver implements LifecycleEventObserver {

    public final LifecycleOwnerImpl registry;
    public final ValueRef stateHolder;
    public final Function1 effect;

    public LifecycleEffectObserver(LifecycleOwnerImpl registry, ValueRef stateHolder, Function1 function1) {
        this.registry = registry;
        this.stateHolder = stateHolder;
        this.effect = function1;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, n_2 event) {
        switch (event.ordinal()) {
            case 1:
                // A second ordinal-1 event overwrites the ref without disposing the earlier value.
                this.stateHolder.value = this.effect.invoke(this.registry);
                return;
            case 4:
                EffectHandle handle = (EffectHandle) this.stateHolder.value;
                if (handle != null) {
                    handle.dispose();
                }
                this.stateHolder.value = null;
                return;
            default:
                return;
        }
    }
}
