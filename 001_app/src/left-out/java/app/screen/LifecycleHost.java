/*
 * Gives a navigated screen its own lifecycle, view-model store and saved-state registry, and
 * offers itself as the owner of all three. createContent runs inside composition: on its first
 * pass it restores a remembered Bundle into the saved-state controller and sends ON_CREATE, then
 * hands sideEffect a lambda built over this host and that Bundle. ScreenLifecycleObserver, built
 * with a host and a Bundle, forwards start, resume, pause and stop, and saves state on stop.
 * onScreenDispose clears the view models and sends ON_DESTROY, after which dispatchEvent drops all
 * further events.
 */
package app.screen;

import app.scope.ScopeUpdater;

import app.savedstate.SavedStateRegistryHolder;

import app.content.ContentLambda;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Q_2;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.X_2;

import app.devicetest7.DeviceTaskAction;

import app.screen.state.ScreenStateUpdate;

import app.ui2.ChangedFlagsKt;
import app.ui2.Composer;
import app.ui2.ComposerEmpty;
import app.ui2.DispatchLambda;
import app.ui2.EmptyValue;
import app.ui2.MutableState;
import app.ui2.ScopeUpdateRecord;

import app.viewmodel.CreationExtrasImpl;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.owner.SavedStateRegistryOwner;

import app.composable.ComposableLambdaKt;
import app.composable.ContentNode;

import app.registry.SavedStateRegistryController;

import app.saveable.RememberHelper;

import app.renderer.ScreenRenderer;

import app.navigation.Screen;

import app.functions.Function0;
import app.functions.Function1;

import app.checks.Intrinsics;

public final class LifecycleHost implements ScreenRenderer, LifecycleOwner, ViewModelStoreOwner, SavedStateRegistryOwner, HasDefaultViewModelProviderFactory {
    /**
     * Event sequences sent one at a time through dispatchEvent: createContent sends createEvents
     * on its first pass, and onScreenDispose sends destroyEvents.
     */
    public static final Lifecycle.Event[] createEvents = {Lifecycle.Event.ON_CREATE};
    public static final Lifecycle.Event[] startEvents = {Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME};
    public static final Lifecycle.Event[] stopEvents = {Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP};
    public static final Lifecycle.Event[] destroyEvents = {Lifecycle.Event.ON_DESTROY};
    /**
     * Composition state marking that the create step has run, so restoring state and ON_CREATE
     * happen only once per host even though createContent runs on every recomposition.
     */
    public final MutableState createdState;
    public final AtomicReference hostRef;
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this, true);
    public final SavedStateRegistryHolder savedStateController;
    public final ViewModelStore viewModelStore = new ViewModelStore();
    /**
     * Read by both view-model factory methods; unless it holds an Application, they pass no
     * application on.
     */
    public final AtomicReference contextRef = new AtomicReference();

    public LifecycleHost() {
        SavedStateRegistryController savedStateRegistryController = new SavedStateRegistryController(this, new DeviceTaskAction(3, this));
        this.savedStateController = new SavedStateRegistryHolder(savedStateRegistryController, 29);
        this.hostRef = new AtomicReference();
        this.createdState = ChangedFlagsKt.mutableStateOf(Boolean.FALSE);
        // Attaching here in the constructor puts the controller in place before createContent's
        // first restoreState call.
        savedStateRegistryController.performAttach();
        Q_2.d(this);
    }

    public static void dispatchEvent(LifecycleRegistry lifecycleRegistry, Lifecycle.Event lifecycleEvent) {
        // Events are dropped once the registry has been destroyed.
        Lifecycle.State lifecycleState = lifecycleRegistry.d;
        if (lifecycleState.compareTo(Lifecycle.State.INITIALIZED) >= 0) {
            // Lifecycle.State orders DESTROYED below INITIALIZED, so after onScreenDispose a late
            // ON_STOP from ScreenLifecycleObserver never reaches the registry.
            lifecycleRegistry.handleLifecycleEvent(lifecycleEvent);
        }
    }

    @Override
    public final SavedStateRegistryHolder savedStateRegistry() {
        return (SavedStateRegistryHolder) this.savedStateController.savedStateRegistry;
    }

    @Override
    public final void renderContent(ContentNode contentNode, ContentNode contentNode2, Composer composer, int i10) {
        composer.startRestartGroup(849711223);
        int i11 = i10;
        // Each parameter has two bits in the changed mask: contentNode 6, contentNode2 48, this
        // host 384. If the caller left a slot at zero, the composer is asked, and it sets 4, 32 or
        // 256 when the value changed and 2, 16 or 128 when it did not.
        if ((i10 & 6) == 0) {
            i11 |= composer.changed(contentNode) ? 4 : 2;
        }
        if ((i10 & 48) == 0) {
            i11 |= composer.changed(contentNode2) ? 32 : 16;
        }
        if ((i10 & 384) == 0) {
            i11 |= composer.changed(this) ? 256 : 128;
        }
        // The body is skipped only when the bits under mask 147 equal 146; for example i11 = 146
        // skips, while a changed contentNode gives 4|16|128 = 148, and 148 & 147 = 144 runs the
        // body.
        if (composer.shouldExecute(i11 & 1, (i11 & 147) != 146)) {
            // Shifting i11 by 6 moves contentNode's two bits into mask 896 for the callee (for
            // example 4 becomes 256), and the constant 54 is ORed in.
            contentNode.provide("lifecycle", ComposableLambdaKt.composableLambda(-546389679, new ContentLambda(this, contentNode2, 4), composer), composer, ((i11 << 6) & 896) | 54);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateRecord scopeUpdateRecordEndRestartGroup = composer.endRestartGroup();
        if (scopeUpdateRecordEndRestartGroup != null) {
            // The restart scope's updater captures the same arguments and the caller's original
            // i10, not the computed i11.
            scopeUpdateRecordEndRestartGroup.updater = new ScopeUpdater(this, contentNode, contentNode2, i10, 10);
        }
    }

    @Override
    public final void onScreenDispose(Screen screen) {
        Intrinsics.e(screen, "screen");
        // View models are cleared before ON_DESTROY is sent.
        this.viewModelStore.clear();
        for (Lifecycle.Event lifecycleEvent : destroyEvents) {
            dispatchEvent(this.lifecycleRegistry, lifecycleEvent);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        Context context = (Context) this.contextRef.get();
        // Only an Application context is passed on; any other Context, or none, gives a factory
        // with a null application.
        Application application = context == null || !(context instanceof Application) ? null : (Application) context;
        return new SavedStateViewModelFactory(application, this, null);
    }

    @Override
    public final CreationExtrasImpl getDefaultViewModelCreationExtras() {
        CreationExtrasImpl creationExtrasImpl = new CreationExtrasImpl(0);
        Context context = (Context) this.contextRef.get();
        Application application = null;
        if (context != null && (context instanceof Application)) {
            application = (Application) context;
        }
        Map map = creationExtrasImpl.extras;
        // The application entry is added only when one exists, while both Q_2 entries always hold
        // this host.
        if (application != null) {
            map.put(X_2.d, application);
        }
        map.put(Q_2.a, this);
        map.put(Q_2.b, this);
        return creationExtrasImpl;
    }

    public final void createContent(int i10, Composer composer) {
        composer.startRestartGroup(248653203);
        // This host is the only tracked parameter: 4 if it changed and 2 if not, ORed with the
        // caller's flags; the body is skipped when the low two bits equal exactly 2.
        int i11 = (composer.changed(this) ? 4 : 2) | i10;
        if (composer.shouldExecute(i11 & 1, (i11 & 3) != 2)) {
            Object[] objArr = new Object[0];
            Object objRememberedValue = composer.rememberedValue();
            EmptyValue emptyValue = ComposerEmpty.INSTANCE;
            // On the first pass the slot holds the empty marker, so a kind-0 ScreenValueFactory is
            // stored once and reused on later passes.
            if (objRememberedValue == emptyValue) {
                objRememberedValue = new ScreenValueFactory(0);
                composer.updateRememberedValue(objRememberedValue);
            }
            Bundle bundle = (Bundle) RememberHelper.rememberSaveable(objArr, (Function0) objRememberedValue, composer);
            MutableState mutableState = this.createdState;
            // The flag is set to TRUE before restoring and dispatching, so later passes skip this
            // block.
            if (!((Boolean) mutableState.getValue()).booleanValue()) {
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    throw new IllegalStateException("onCreate already called");
                }
                mutableState.setValue(Boolean.TRUE);
                // State is restored before ON_CREATE is sent, so restored entries are already in
                // place when observers see the creation.
                this.savedStateController.restoreState(bundle);
                for (Lifecycle.Event lifecycleEvent : createEvents) {
                    dispatchEvent(this.lifecycleRegistry, lifecycleEvent);
                }
            }
            boolean zChanged = composer.changed(this) | composer.changed(bundle);
            Object objRememberedValue2 = composer.rememberedValue();
            // The lambda is rebuilt on the first pass or when this host or the Bundle changes;
            // otherwise the remembered one is reused.
            if (zChanged || objRememberedValue2 == emptyValue) {
                objRememberedValue2 = new DispatchLambda(10, this, bundle);
                composer.updateRememberedValue(objRememberedValue2);
            }
            ChangedFlagsKt.sideEffect(this, (Function1) objRememberedValue2, composer);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateRecord scopeUpdateRecordEndRestartGroup = composer.endRestartGroup();
        if (scopeUpdateRecordEndRestartGroup != null) {
            // As in renderContent, the restart scope gets the caller's original flags.
            scopeUpdateRecordEndRestartGroup.updater = new ScreenStateUpdate(i10, 4, this);
        }
    }

    @Override
    public final ViewModelStore getViewModelStore() {
        return this.viewModelStore;
    }

    @Override
    public final LifecycleRegistry getLifecycle() {
        return this.lifecycleRegistry;
    }
}
