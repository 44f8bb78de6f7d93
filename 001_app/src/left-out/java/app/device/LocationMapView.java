package app.device;

import app.camera.CallbackQueue;
import app.camera.PendingTask;
import app.camera.ResultAdapter;
import app.camera.SharedAdapter;

import app.coroutines.DispatchingLambda;

import app.dispatch.MultiLambda;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.WorkSource;
import android.view.ViewGroup;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.google.android.gms.location.LocationRequest;

import app.ui2.Composer;
import app.ui2.ComposerDefaults;
import app.ui2.DispatchLambda;
import app.ui2.Effects;
import app.ui2.ScopeUpdateRecord;
import app.ui2.SlotMarker;

import base.Unit;

import compat.PermissionChecks;

import flow.MutableStateFlow;
import flow.SharedFlowKt;

import fn.Func1;
import fn.Func2;

import map.tiles.TileSources;
import map.view.MapControl;
import map.view.MapWidget;

import play.api.ApiManager;
import play.api.ListenerKey;
import play.api.ListenerRegistration;
import play.api.ManagerMessage;
import play.api.RegistrationEntry;
import play.builders.RegistrationBuilder;
import play.calls.ApiCall;
import play.common.Checks;
import play.executors.CallbackExecutor;
import play.features.ApiFeature;
import play.features.RemoteCalls;
import play.listeners.ListenerHandle;
import play.location.LocationClient;
import play.location.version.LibraryVersion;
import play.options.ApiClient;
import play.options.ApiOptions;
import play.options.ApiSettings;
import play.options.NoOptions;
import play.registration.ApiEntry;
import play.tasks.SuccessListener;
import play.tasks.TaskExecutors;
import play.tasks.TaskSource;
import play.unregister.UnregisterCall;

import ui.lifecycle.LifecycleEffect;
import ui.modifier.LayoutModifier;
import ui.modifier.Modifiers;
import ui.viewinterop.ViewHost;

import java.util.concurrent.atomic.AtomicInteger;

public final class LocationMapView {
    public final MutableStateFlow locationState;

    /**
     * Must run on a thread with a Looper; checkNotNull rejects a null looper, and the listener
     * handle is bound to that looper.
     */
    public LocationMapView(Context context) {
        int versionCode = LibraryVersion.code;
        LocationClient locationClients = new LocationClient(context, LocationClient.LOCATION_API, NoOptions.INSTANCE, ApiSettings.DEFAULT);

        this.locationState = SharedFlowKt.mutableStateFlow(null);

        // Math.max keeps this argument at 0 or more. With 2000L it stays 2000.
        LocationRequest request = new LocationRequest(100, 2000L, 2000L, Math.max(0L, 2000L),
                Long.MAX_VALUE, Long.MAX_VALUE, Integer.MAX_VALUE, 0.0F, true,
                2000L, 0, 0, false, new WorkSource(null), null);

        Dispatcher listener = new Dispatcher(0, this);

        Looper myLooper = Looper.myLooper();
        Checks.checkNotNull(myLooper, "invalid null looper");

        String simpleName = Dispatcher.class.getSimpleName();
        ListenerHandle holder = new ListenerHandle(myLooper, listener, simpleName);

        CallbackQueue queue = new CallbackQueue(locationClients, holder);
        SharedAdapter registerCall = new SharedAdapter(15, queue, request);

        RegistrationBuilder builder = new RegistrationBuilder(5);
        builder.registerCall = registerCall;
        builder.queue = queue;
        builder.holder = holder;
        builder.methodKey = 2436;

        ListenerKey key = (ListenerKey) holder.key;
        // Registration cannot proceed without a listener key. The second check rejects a holder
        // whose key is already gone.
        Checks.checkNotNull(key, "Key must not be null");

        ListenerHandle registeredHolder = (ListenerHandle) builder.holder;
        int methodKey = builder.methodKey;
        ApiEntry registration = new ApiEntry(builder, registeredHolder, methodKey);
        UnregisterCall unregisterCall = new UnregisterCall(builder, key);
        Checks.checkNotNull((ListenerKey) registeredHolder.key, "Listener has already been released.");

        ApiManager googleApiManager = locationClients.manager;

        TaskSource taskCompletionSource = new TaskSource();
        // The task is prepared before message 8 is posted, so the registration carries a task
        // already set up for methodKey.
        googleApiManager.prepareTask(taskCompletionSource, methodKey, locationClients);

        RegistrationEntry entry = new RegistrationEntry(new ListenerRegistration(registration, unregisterCall), taskCompletionSource);

        AtomicInteger atomicInteger = googleApiManager.nextId;
        int i = atomicInteger.get();
        ManagerMessage message = new ManagerMessage(entry, i, locationClients);

        Handler handler = googleApiManager.handler;
        handler.sendMessage(handler.obtainMessage(8, message));
    }

    /**
     * Bit 4 marks this as changed, bit 2 as unchanged. With $changed 0 and nothing changed, $dirty
     * is 2, so ($dirty & 3) != 2 is false and the body may be skipped.
     */
    public final void Content(int $changed, Composer composer) {
        composer.startRestartGroup(1458585190);
        int $dirty = (composer.changed(this) ? 4 : 2) | $changed;
        if (composer.shouldExecute($dirty & 1, ($dirty & 3) != 2)) {
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.b);
            boolean contextChanged = composer.changed(context);
            Object o1 = composer.rememberedValue();
            SlotMarker empty = ComposerDefaults.EMPTY;
            // The lifecycle effect is rebuilt only when the context changes or nothing is
            // remembered yet.
            if (contextChanged || o1 == empty) {
                o1 = new LifecycleEffect(context, null, 24);
                composer.updateRememberedValue(o1);
            }
            Effects.launchedEffect((Func2) o1, composer, Unit.INSTANCE);
            Object wrappedFactory = composer.rememberedValue();
            // The map is built once per slot and then reused across recompositions. -1 for both
            // sizes is MATCH_PARENT.
            if (wrappedFactory == empty) {
                MapWidget createdMap = new MapWidget(context);
                wrappedFactory = createdMap;
                createdMap.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                createdMap.setTileSource(TileSources.DEFAULT);
                createdMap.setMultiTouchControls(true);
                createdMap.setUseDataConnection(true);
                ((MapControl) createdMap.getController()).map.setZoom(15.0);
                // The location read is started only when fine location permission is granted, 0
                // meaning granted. Without it the map keeps its default view. The result is
                // delivered on the main executor.
                if (PermissionChecks.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    int versionCode = LibraryVersion.code;
                    Object apiHandle = LocationClient.LOCATION_API;
                    ApiOptions apis = NoOptions.INSTANCE;
                    ApiSettings apiOptions = ApiSettings.DEFAULT;
                    ApiEntry requestMap = LocationClient.LOCATION_API;
                    ApiClient locationClient = new LocationClient(context, requestMap, apis, apiOptions);
                    ApiCall singleProviderClient = new ApiCall();
                    singleProviderClient.autoResolve = true;
                    singleProviderClient.call = RemoteCalls.READ_CALL;
                    singleProviderClient.methodKey = 2414;
                    ApiFeature[] features = (ApiFeature[]) singleProviderClient.features;
                    boolean autoResolve = singleProviderClient.autoResolve;
                    int methodKey = singleProviderClient.methodKey;
                    PendingTask location = locationClient.execute(0, new ApiCall(singleProviderClient, features, autoResolve, methodKey));
                    DispatchLambda callback = new DispatchLambda(7, this, wrappedFactory);
                    ResultAdapter launchResultMapMethod = new ResultAdapter(27, callback);
                    CallbackExecutor executor = TaskExecutors.MAIN;
                    SuccessListener value = new SuccessListener(executor, launchResultMapMethod);
                    ((CallbackQueue) location.listeners).add(value);
                    location.flush();
                }
                composer.updateRememberedValue(wrappedFactory);
            }
            MapWidget mapView = (MapWidget) wrappedFactory;
            LayoutModifier modifier = Modifiers.FILL;
            boolean mapChanged = composer.changed(mapView);
            Object viewFactory = composer.rememberedValue();
            // The view factory is replaced whenever the remembered map instance changes.
            if (mapChanged || viewFactory == empty) {
                viewFactory = new MultiLambda(13, mapView);
                composer.updateRememberedValue(viewFactory);
            }
            ViewHost.show((Func1) viewFactory, modifier, null, composer, 48);
        }
        else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateRecord endRestartGroup = composer.endRestartGroup();
        // A null record means this scope cannot restart. Otherwise the update block reruns Content
        // with the same $changed.
        if (endRestartGroup != null) {
            endRestartGroup.updateBlock = new DispatchingLambda($changed, 27, this);
        }
    }
}
