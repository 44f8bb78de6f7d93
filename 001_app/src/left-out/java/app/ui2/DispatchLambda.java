package app.ui2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;
import java.util.concurrent.CancellationException;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import app.bluetooth.BluetoothDeviceInfo;
import app.dispatch.MultiLambda;
import cameracore.CameraInitializer;
import cameraprovider.CameraState;
import cameraprovider.CameraSystem;
import cameratest.CameraTestUiState;
import app.cameratest.DeviceTestViewModel;
import cameraview.CameraController;
import composables.ComposableBlock;
import converters.ConverterWrapper;
import app.convert.KindConverter;
import coroutines.CoroutineBuilders;
import coroutines.TaskScope;
import datastructures.ResourceCache;
import datastructures.ResourceStore;
import datastructures.ResultCallback;
import devices.DeviceCategory;
import devices.DeviceEntry;
import devices.DeviceType;
import app.devicetest8.TestScreenState;
import app.devicetest8.TestViewModel;
import app.lordetor.DeviceTestController;
import app.lordetor.UiState;
import app.lifecycle.DisposableAction;
import drawing.CanvasDrawing;
import effects.ComposeAction;
import executors.ExecutorProvider;
import app.resources.ValueFactory;
import flow.StateCell;
import fontload.DefaultFontSource;
import fontload.FontCacheKey;
import fontload.FontCacheValue;
import fontload.FontEntry;
import fontload.FontFamilySource;
import fontload.FontLoadResult;
import fontload.FontLoadTask;
import fontload.FontLoader;
import fontload.FontLoading;
import fontload.FontQuery;
import fontload.FontRequest;
import fontload.FontResult;
import fontload.FontSource;
import fontload.FontWeight;
import fontload.SystemFontSource;
import futurechain.ChainListener;
import futurechain.FutureChain;
import futurechain.FutureOps;
import futurechain.TransformedFuture;
import futures.PendingFuture;
import geo.GeoBounds;
import geo.GeoCoordinate;
import graphics.ContentScope;
import graphics.FontLoadCache;
import handlers.HandlerHolder;
import helpers.CollectionUtils;
import infowindow.Balloon;
import inputnodes.InputDispatcher;
import keyinput.KeyFilter;
import launchers.RippleCallback;
import lazygrid.GridContentScope;
import lazygrid.ValueTransform;
import lazylist.ListContentScope;
import diagnostic.model.LocationData;
import app.device.LocationMapView;
import locks.Lock;
import app.maps.overlay.AnimatedController;
import mapview.MapCanvasView;
import overlays.PinOverlay;
import permissions.PermissionGroup;
import permissions.PermissionHolder;
import permissions.PermissionListener;
import permissions.PermissionRequest;
import permissions.PermissionResult;
import pointer.PointerInput;
import preview.CameraPreview;
import registry.CameraRegistry;
import results.ResultHolder;
import runnables.RemovableRunnable;
import scanner.BluetoothScanner;
import app.screen.LifecycleHost;
import app.screen.ScreenLifecycleObserver;
import app.screen.ScreenValueFactory;
import shapes.DrawablePath;
import shapes.FillBrush;
import shapes.PathHolder;
import shared.CameraCallback;
import shared.CameraTransform;
import shared.MultiBinding;
import app.camera.MultiTaskRunnable;
import styles.TypefaceStyles;
import subscriptions.Handle;
import subscriptions.Subscriber;
import subscriptions.Subscription;
import support.FontContext;
import support.Throwables;
import app.coroutines.SuspendDispatch;
import tasks.TaskExecutor;
import app.devicetest.DeviceTestItemsContent;
import threading.ThreadPools;
import typefaces.TypefaceFactory;

/**
 * Single-argument function whose behaviour is selected by {@link #kind}; {@link #owner} and
 * {@link #payload} hold the captured values of the selected variant.
 */
public final class DispatchLambda implements Function1 {
    /**
     * Selects the branch of invoke. Values 0 to 22 each have their own case, and any other value
     * falls to the default case, which treats owner as a Subscriber and payload as a Handle.
     */
    public final int kind;
    /**
     * First captured value. Its runtime type must be the one the selected case casts to, otherwise
     * invoke throws ClassCastException.
     */
    public final Object owner;
    /**
     * Second captured value. It may be null for kind 0, where the callback is null-checked, and
     * for kind 1, where a null cause means the shutdown is recorded without a failure.
     */
    public final Object payload;

    /**
     * Stores the three values without validating them, so a wrong kind or wrong types only show up
     * when invoke is called.
     */
    public DispatchLambda(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Makes sure the process-wide camera initialization is started at most once, then maps its
     * result to a provider and delivers it to a CameraCallback together with the controller, the
     * preview and onBound. The argument o1 is ignored. The ResultHolder is returned straight away,
     * before initialization or binding has finished, so callers must not treat the return as proof
     * that the camera is bound.
     */
    private final Object bindCamera(Object o1) {
        CameraController controller = (CameraController) owner;
        CameraPreview previewView = (CameraPreview) payload;
        // Created once per bind and handed to the CameraCallback at the end. It is not used
        // anywhere else in this method.
        ValueFactory onBound = new ValueFactory(11);
        Log.d("CameraK", "==> bindCamera() called for deviceType: " + controller.deviceType);
        Context context = controller.context;
        // The registry's static application context must be set before init runs. Using
        // getApplicationContext means the registry keeps the application context rather than the
        // controller's own context.
        CameraRegistry.appContext = context.getApplicationContext();
        CameraRegistry.init();
        Context appContext = controller.context;
        CameraState state = CameraSystem.INSTANCE.state;
        PendingFuture cameraFuture;
        // Holding state.lock makes the check of state.future and its creation one atomic step, so
        // concurrent bindCamera calls share one initialization: only the first caller finds
        // state.future null, and every later caller reuses the stored future.
        synchronized (state.lock) {
            cameraFuture = state.future;
            if (cameraFuture == null) {
                // First request: start the camera initialization and remember its future
                CameraInitializer initializer = new CameraInitializer(appContext, null);
                // The initializer's provider is published on the shared state before the chain is
                // built, so it is in place by the time the chain's listener runs.
                state.listener = initializer.provider;
                FutureChain configFuture = FutureChain.from(state.config);
                MultiLambda initStep = new MultiLambda(9, initializer);
                // The initialization step runs asynchronously on the background pool once the
                // config future resolves, so none of the camera setup runs on the calling thread.
                FutureChain initFuture = FutureOps.transformAsync(configFuture, new CameraTransform(23, initStep), ThreadPools.backgroundExecutor());
                // The future is stored while the lock is still held. Any call that enters the lock
                // after this point takes the reuse path instead of starting a second
                // initialization.
                state.future = initFuture;
                MultiBinding binding = new MultiBinding(state, initializer, appContext, 21);
                TaskExecutor executor = ThreadPools.backgroundExecutor();
                // When initFuture completes, the binding of state, initializer and context runs on
                // the background executor. It is registered after state.future is set, so the
                // shared state already points at this chain when the listener fires.
                initFuture.addListener(new ChainListener(0, initFuture, binding), executor);
                cameraFuture = FutureOps.nonCancellable(initFuture);
            }
        }
        KindConverter converter = new KindConverter(10);
        ConverterWrapper wrapper = new ConverterWrapper(2, converter);
        TaskExecutor executor = ThreadPools.backgroundExecutor();
        // The transform of the initialization result through the kind-10 converter also runs on
        // the background pool, so the main thread only sees the finished provider.
        TransformedFuture providerFuture = FutureOps.transform(cameraFuture, new ValueTransform(18, wrapper), executor);
        // The final callback is queued on the main executor for the controller's context, unlike
        // the two background steps before it. The CameraCallback therefore runs there with the
        // transformed provider and the preview to bind.
        providerFuture.addListener(new CameraCallback(controller, providerFuture, previewView, onBound), ExecutorProvider.mainExecutor(controller.context));
        return new ResultHolder(0);
    }

    /**
     * Runs the case chosen by kind. o1 carries the per-call argument, such as a value, a failure,
     * a scope, a location, a device or an input dispatcher. Cases with nothing to report return
     * Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object o1) {
        switch (kind) {
            case 0:
                {
                    // Kind 0 forwards o1 to the sink first and then, when a callback was captured,
                    // to the callback. A null payload just skips the second step.
                    ValueSink sink = (ValueSink) owner;
                    ResultCallback callback = (ResultCallback) payload;
                    sink.accept(o1);
                    if (callback != null) {
                        callback.onResult(o1);
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    // Kind 1 records how a shutdown ended and moves the state to ShutDown inside
                    // one critical section on holder.lock, so readers holding that lock never see
                    // the new state without the matching failure.
                    ShutdownHolder holder = (ShutdownHolder) owner;
                    Throwable cause = (Throwable) payload;
                    Throwable failure = (Throwable) o1;
                    synchronized (holder.lock) {
                        // The captured cause decides the outcome. With a cause, a non-cancellation
                        // failure from o1 is attached to it as suppressed, for example an
                        // IOException cause plus an IllegalStateException failure stores the
                        // IOException carrying the other as suppressed. Without a cause, o1 is
                        // ignored and holder.failure becomes null.
                        if (cause != null) {
                            if (failure != null) {
                                // A CancellationException is treated like no failure, so ordinary
                                // cancellation never shows up as a suppressed exception on the
                                // stored cause.
                                if (failure instanceof CancellationException) {
                                    failure = null;
                                }
                                if (failure != null) {
                                    Throwables.addSuppressed(cause, failure);
                                }
                            }
                        } else {
                            cause = null;
                        }
                        holder.failure = cause;
                        StateCell stateFlow = holder.stateFlow;
                        LifecycleState shutDown = LifecycleState.ShutDown;
                        stateFlow.updateState(null, shutDown);
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    HandlerHolder handlerHolder = (HandlerHolder) owner;
                    RemovableRunnable runnable = (RemovableRunnable) payload;
                    // Kind 2 removes the captured runnable from the holder's handler, so it will
                    // not run later if it was still queued.
                    handlerHolder.handler.removeCallbacks(runnable);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    SnapshotState state = (SnapshotState) owner;
                    DeviceTestViewModel viewModel = (DeviceTestViewModel) payload;
                    GridContentScope scope = (GridContentScope) o1;
                    // Kind 3 takes the item count from the lordeTor list of the state's current
                    // value when this block runs. The grid emits exactly that many items, each
                    // built by the variant-2 DeviceTestItemsContent from the view model and the
                    // same state.
                    int size = ((CameraTestUiState) state.getValue()).lordeTor.size();
                    DeviceTestItemsContent content = new DeviceTestItemsContent(viewModel, state, 2);
                    GridContentScope.items(scope, size, new ComposableBlock(-125752794, content, true));
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    SnapshotState state = (SnapshotState) owner;
                    TestViewModel viewModel = (TestViewModel) payload;
                    ListContentScope scope = (ListContentScope) o1;
                    // Kind 4 mirrors kind 3 for a lazy list. The count comes from
                    // individualLordeTor of the current TestScreenState, and the item content uses
                    // variant 3.
                    int size = ((TestScreenState) state.getValue()).individualLordeTor.size();
                    DeviceTestItemsContent content = new DeviceTestItemsContent(viewModel, state, 3);
                    ListContentScope.items(scope, size, new ComposableBlock(1966997783, content, true));
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    // Kind 5 turns a FontRequest into a result. A FontFamilySource is resolved by
                    // choosing entries by weight and loading the first match through the shared
                    // typeface cache, with the query's fallback used when nothing loads. Any other
                    // source is resolved to a platform typeface further down. o1 is the completion
                    // callback that a deferred load would receive.
                    FontQuery query = (FontQuery) owner;
                    FontRequest request = (FontRequest) payload;
                    Function1 onLoaded = (Function1) o1;
                    FontLoader loader = query.loader;
                    FontContext fontContext = query.context;
                    MultiLambda fallback = query.fallback;
                    FontSource source = request.source;
                    Object result;
                    if (!(source instanceof FontFamilySource)) {
                        result = null;
                    } else {
                        List fonts = ((FontFamilySource) source).fonts;
                        FontWeight weight = request.weight;
                        int style = request.style;
                        // Exact pass: an entry is kept only when its weight equals the requested
                        // weight and the requested style is 0. When this pass yields anything, the
                        // nearest-weight search below is skipped.
                        ArrayList matches = new ArrayList<>(fonts.size());
                        int fontCount = fonts.size();
                        for (int i = 0; i < fontCount; i++) {
                            Object font = fonts.get(i);
                            if (Intrinsics.areEqual(((FontEntry) font).weight, weight) && style == 0) {
                                matches.add(font);
                            }
                        }
                        if (matches.isEmpty()) {
                            // No exact weight: narrow to the requested style, then pick the closest weight
                            ArrayList styleMatches = new ArrayList<>(fonts.size());
                            // When the requested style is 0 every entry is copied, otherwise the
                            // copy stays empty.
                            int styleCount = fonts.size();
                            for (int i = 0; i < styleCount; i++) {
                                Object font = fonts.get(i);
                                if (style == 0) {
                                    styleMatches.add(font);
                                }
                            }
                            // The candidate list is replaced only when the narrowing kept
                            // something, so an empty narrowing never leaves the weight search with
                            // zero fonts.
                            if (!styleMatches.isEmpty()) {
                                fonts = styleMatches;
                            }
                            // The request is placed relative to NORMAL and MEDIUM, which picks one
                            // of three strategies: below NORMAL prefers the nearest lighter
                            // weight, above MEDIUM prefers the nearest heavier weight, and
                            // anything in between searches up to MEDIUM first and then from MEDIUM
                            // upward.
                            int order = weight.compareTo(FontWeight.NORMAL);
                            int target = weight.weight;
                            if (order < 0) {
                                // Lighter than normal: prefer the closest lighter weight
                                int candidateCount = fonts.size();
                                FontWeight lighter = null;
                                FontWeight heavier = null;
                                // One pass tracks the heaviest weight below the target in lighter
                                // and the lightest weight above it in heavier. For target 300 and
                                // entries 100, 200 and 500, lighter ends at 200 and heavier at
                                // 500.
                                for (int j = 0; j < candidateCount; j++) {
                                    FontWeight candidate = ((FontEntry) fonts.get(j)).weight;
                                    int value = candidate.weight;
                                    if (Intrinsics.compare(value, target) < 0) {
                                        if (lighter == null || Intrinsics.compare(value, lighter.weight) > 0) {
                                            lighter = candidate;
                                        }
                                    } else {
                                        // In this branch value is already at least target, so
                                        // passing this test means the weights are equal. An exact
                                        // hit sets both trackers to it and ends the scan.
                                        if (Intrinsics.compare(value, target) <= 0) {
                                            lighter = candidate;
                                            heavier = lighter;
                                            break;
                                        }
                                        if (heavier == null || Intrinsics.compare(value, heavier.weight) < 0) {
                                            heavier = candidate;
                                        }
                                    }
                                }
                                // Heavier is used only when no lighter weight exists. For target
                                // 200 and entries 400 and 700, lighter stays null and 400 is
                                // chosen.
                                if (lighter == null) {
                                    lighter = heavier;
                                }
                                // Every entry with the chosen weight is collected, so several
                                // entries sharing that weight all stay in matches and the first
                                // one is the one loaded later.
                                matches = new ArrayList<>(fonts.size());
                                int matchCount = fonts.size();
                                for (int j = 0; j < matchCount; j++) {
                                    Object font = fonts.get(j);
                                    if (Intrinsics.areEqual(((FontEntry) font).weight, lighter)) {
                                        matches.add(font);
                                    }
                                }
                            } else {
                                FontWeight medium = FontWeight.MEDIUM;
                                if (weight.compareTo(medium) > 0) {
                                    // Heavier than medium: prefer the closest heavier weight
                                    int candidateCount = fonts.size();
                                    FontWeight lighter = null;
                                    FontWeight heavier = null;
                                    // Same single scan as in the lighter branch, but here the
                                    // result is read the other way round below.
                                    for (int j = 0; j < candidateCount; j++) {
                                        FontWeight candidate = ((FontEntry) fonts.get(j)).weight;
                                        int value = candidate.weight;
                                        if (Intrinsics.compare(value, target) < 0) {
                                            if (lighter == null || Intrinsics.compare(value, lighter.weight) > 0) {
                                                lighter = candidate;
                                            }
                                        } else {
                                            if (Intrinsics.compare(value, target) <= 0) {
                                                lighter = candidate;
                                                heavier = lighter;
                                                break;
                                            }
                                            if (heavier == null || Intrinsics.compare(value, heavier.weight) < 0) {
                                                heavier = candidate;
                                            }
                                        }
                                    }
                                    // Heavier wins when it exists. For target 800, entries 600 and
                                    // 900 give 900, while entries 400 and 600 leave heavier null
                                    // and give 600.
                                    if (heavier != null) {
                                        lighter = heavier;
                                    }
                                    matches = new ArrayList<>(fonts.size());
                                    int matchCount = fonts.size();
                                    for (int j = 0; j < matchCount; j++) {
                                        Object font = fonts.get(j);
                                        if (Intrinsics.areEqual(((FontEntry) font).weight, lighter)) {
                                            matches.add(font);
                                        }
                                    }
                                } else {
                                    // Between normal and medium: search up to medium first
                                    int candidateCount = fonts.size();
                                    FontWeight lighter = null;
                                    FontWeight heavier = null;
                                    for (int j = 0; j < candidateCount; j++) {
                                        FontWeight candidate = ((FontEntry) fonts.get(j)).weight;
                                        // Only entries no heavier than MEDIUM take part in this
                                        // first search. When all entries are heavier, both
                                        // trackers stay null and no entry matches.
                                        if (Intrinsics.compare(candidate.weight, medium.weight) <= 0) {
                                            int value = candidate.weight;
                                            if (Intrinsics.compare(value, target) < 0) {
                                                if (lighter == null || Intrinsics.compare(value, lighter.weight) > 0) {
                                                    lighter = candidate;
                                                }
                                            } else {
                                                if (Intrinsics.compare(value, target) <= 0) {
                                                    lighter = candidate;
                                                    heavier = lighter;
                                                    break;
                                                }
                                                if (heavier == null || Intrinsics.compare(value, heavier.weight) < 0) {
                                                    heavier = candidate;
                                                }
                                            }
                                        }
                                    }
                                    // Within the capped range the nearest heavier weight is
                                    // preferred, and the nearest lighter weight is used only when
                                    // nothing at or above the target was seen.
                                    if (heavier != null) {
                                        lighter = heavier;
                                    }
                                    matches = new ArrayList<>(fonts.size());
                                    int matchCount = fonts.size();
                                    for (int j = 0; j < matchCount; j++) {
                                        Object font = fonts.get(j);
                                        if (Intrinsics.areEqual(((FontEntry) font).weight, lighter)) {
                                            matches.add(font);
                                        }
                                    }
                                    // Reached only when the capped search matched nothing. The
                                    // second search looks only at entries of MEDIUM weight or
                                    // heavier.
                                    if (matches.isEmpty()) {
                                        // Then search from medium upwards
                                        FontWeight minimum = FontWeight.MEDIUM;
                                        int remainingCount = fonts.size();
                                        FontWeight below = null;
                                        FontWeight above = null;
                                        for (int j = 0; j < remainingCount; j++) {
                                            FontWeight candidate = ((FontEntry) fonts.get(j)).weight;
                                            if (minimum == null || Intrinsics.compare(candidate.weight, minimum.weight) >= 0) {
                                                int value = candidate.weight;
                                                if (Intrinsics.compare(value, target) < 0) {
                                                    if (below == null || Intrinsics.compare(value, below.weight) > 0) {
                                                        below = candidate;
                                                    }
                                                } else {
                                                    if (Intrinsics.compare(value, target) <= 0) {
                                                        below = candidate;
                                                        above = below;
                                                        break;
                                                    }
                                                    if (above == null || Intrinsics.compare(value, above.weight) < 0) {
                                                        above = candidate;
                                                    }
                                                }
                                            }
                                        }
                                        // As above, the nearest heavier weight is preferred. With
                                        // entries only at or above MEDIUM, this normally picks the
                                        // lightest of them that is not below the target.
                                        if (above != null) {
                                            below = above;
                                        }
                                        matches = new ArrayList<>(fonts.size());
                                        int finalCount = fonts.size();
                                        for (int j = 0; j < finalCount; j++) {
                                            Object font = fonts.get(j);
                                            if (Intrinsics.areEqual(((FontEntry) font).weight, below)) {
                                                matches.add(font);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The loader's binding supplies both the lock and the two cache tiers used
                        // below. Every read and write of those tiers is made while holding that
                        // lock.
                        MultiBinding binding = loader.binding;
                        Pair selection;
                        // Only the first matching entry is loaded. With no match at all, the
                        // query's fallback produces the typeface for the request.
                        if (matches.size() > 0) {
                            FontEntry font = (FontEntry) matches.get(0);
                            Lock cacheLock = (Lock) binding.lock;
                            Object typeface;
                            cached: {
                                // The memory cache is checked first and the store second. A hit in
                                // either tier, including a stored value whose typeface is null,
                                // leaves the labelled block at once, so a font recorded as
                                // unloadable is not loaded again and goes straight to the
                                // fallback.
                                synchronized (cacheLock) {
                                    FontCacheKey key = new FontCacheKey(font);
                                    FontCacheValue cachedValue = (FontCacheValue) ((ResourceCache) binding.memoryCache).get(key);
                                    if (cachedValue == null) {
                                        cachedValue = (FontCacheValue) ((ResourceStore) binding.store).get(key);
                                    }
                                    if (cachedValue != null) {
                                        typeface = cachedValue.typeface;
                                        break cached;
                                    }
                                }
                                // The typeface is loaded outside the cache lock, so a slow load
                                // does not block other lookups. The results are written back under
                                // the lock afterwards.
                                try {
                                    Typeface loaded = null;
                                    if (font instanceof FontEntry) {
                                        Context context = fontContext.context;
                                        FontEntry entry;
                                        if (font instanceof FontEntry) {
                                            entry = font;
                                        } else {
                                            entry = null;
                                        }
                                        if (entry != null) {
                                            // The entry memoizes its load: loadTypeface runs only
                                            // while the entry is unloaded and has no typeface.
                                            // Loaded is set even when the result is null, so this
                                            // entry does not retry a null load.
                                            if (!entry.loaded && entry.typeface == null) {
                                                entry.typeface = entry.loadTypeface(context);
                                            }
                                            entry.loaded = true;
                                            loaded = entry.typeface;
                                        }
                                    }
                                    typeface = loaded;
                                } catch (Exception e) {
                                    typeface = fallback.invoke(request);
                                }
                                FontCacheKey key = new FontCacheKey(font);
                                synchronized ((Lock) binding.lock) {
                                    // A null typeface is written to the store tier and a non-null
                                    // one to the memory cache. Either way the next lookup for this
                                    // entry hits and skips loading.
                                    if (typeface == null) {
                                        ((ResourceStore) binding.store).put(key, new FontCacheValue(null));
                                    } else {
                                        ((ResourceCache) binding.memoryCache).put(key, new FontCacheValue(typeface));
                                    }
                                }
                            }
                            // A null typeface, whether it came from the cache or from the load, is
                            // replaced by the fallback before synthesis, so synthesize always gets
                            // the resolved typeface.
                            Object resolved = typeface == null ? fallback.invoke(request) : typeface;
                            // The resolved typeface is passed, together with the chosen entry and
                            // the requested weight, style and synthesis setting, to
                            // CollectionUtils.synthesize, whose return value becomes the initial
                            // result.
                            Object synthesized = CollectionUtils.synthesize(request.synthesis, resolved, font, request.weight, request.style);
                            selection = new Pair(null, synthesized);
                        } else {
                            Object resolved = fallback.invoke(request);
                            selection = new Pair(null, resolved);
                        }
                        List pending = (List) selection.getFirst();
                        Object initial = selection.getSecond();
                        // A null pending list means the typeface is final and is wrapped in a
                        // FontResult. A non-null list would launch a FontLoadTask on the loader's
                        // scope, which reports through onLoaded, and would return a FontLoading
                        // handle for it.
                        if (pending == null) {
                            result = new FontResult(initial, true);
                        } else {
                            MultiBinding taskBinding = loader.binding;
                            FontLoadTask task = new FontLoadTask(pending, initial, request, taskBinding, onLoaded, fontContext);
                            CoroutineBuilders.launch(loader.scope, null, new SuspendDispatch(task, null, 13), 1);
                            result = new FontLoading(task);
                        }
                    }
                    // Result is still null only when the source is not a FontFamilySource, so only
                    // those requests reach the platform typeface path.
                    if (result == null) {
                        // Not a font family: resolve a platform typeface
                        TypefaceFactory factory = (TypefaceFactory) query.config.factory;
                        FontSource requestSource = request.source;
                        int style = request.style;
                        FontWeight weight = request.weight;
                        FontResult fontResult;
                        resolve: {
                            Typeface typeface;
                            // Three source kinds are handled. A null source or a DefaultFontSource
                            // uses the default family. A SystemFontSource uses sans-serif
                            // variants. Any other source leaves fontResult null, which makes the
                            // code below throw.
                            if (requestSource != null && !(requestSource instanceof DefaultFontSource)) {
                                if (!(requestSource instanceof SystemFontSource)) {
                                    fontResult = null;
                                    break resolve;
                                }
                                // Factory variant 20 passes the weight straight to createWeighted
                                // with the sans-serif family. Every other variant picks a named
                                // family by weight class instead.
                                switch (factory.variant) {
                                    case 20:
                                        {
                                            typeface = TypefaceFactory.createWeighted("sans-serif", weight, style);
                                            break;
                                        }
                                    default:
                                        {
                                            // The weight class is the weight divided by 100 with
                                            // integer truncation. Traced through the branches: 150
                                            // gives 1 and thin, 300 gives 3 and light, 400 gives 4
                                            // and sans-serif, 500 gives 5 and medium, 650 gives 6
                                            // and sans-serif, 900 gives 9 and black, and 1100
                                            // gives 11 and sans-serif.
                                            int weightClass = weight.weight / 100;
                                            String familyName;
                                            if (weightClass >= 0 && weightClass < 2) {
                                                familyName = "sans-serif-thin";
                                            } else if (2 <= weightClass && weightClass < 4) {
                                                familyName = "sans-serif-light";
                                            } else if (weightClass != 4) {
                                                if (weightClass == 5) {
                                                    familyName = "sans-serif-medium";
                                                } else if ((6 > weightClass || weightClass >= 8) && (8 <= weightClass && weightClass < 11)) {
                                                    familyName = "sans-serif-black";
                                                } else {
                                                    familyName = "sans-serif";
                                                }
                                            } else {
                                                familyName = "sans-serif";
                                            }
                                            int length = familyName.length();
                                            typeface = null;
                                            if (length != 0) {
                                                // To detect a platform fallback, the candidate is
                                                // compared with the default typeface in the same
                                                // derived style and with the factory's own
                                                // null-family result. Equality with either means the
                                                // named family was not really found.
                                                Typeface candidate = TypefaceFactory.createStyled(familyName, weight, style);
                                                // Only keep it when the platform did not fall back to the default typeface
                                                if (!Intrinsics.areEqual(candidate,
                                                        Typeface.create(Typeface.DEFAULT, TypefaceStyles.toStyle(weight, style)))
                                                        && !Intrinsics.areEqual(candidate, TypefaceFactory.createStyled(null, weight, style))) {
                                                    typeface = candidate;
                                                }
                                            }
                                            // When the named family was rejected, plain sans-serif
                                            // with the same weight and style is used instead, so
                                            // this branch always ends with a typeface from the
                                            // factory.
                                            if (typeface == null) {
                                                typeface = TypefaceFactory.createStyled("sans-serif", weight, style);
                                            }
                                            break;
                                        }
                                }
                            } else {
                                // A null source or a DefaultFontSource takes the factory's
                                // null-family typeface, weighted for variant 20 and styled for
                                // every other variant.
                                switch (factory.variant) {
                                    case 20:
                                        typeface = TypefaceFactory.createWeighted(null, weight, style);
                                        break;
                                    default:
                                        typeface = TypefaceFactory.createStyled(null, weight, style);
                                        break;
                                }
                            }
                            fontResult = new FontResult(typeface, true);
                        }
                        if (fontResult == null) {
                            // Thrown only for a source that is neither a family, a system source,
                            // a default source nor null. Callers of kind 5 must handle this
                            // exception for unsupported sources.
                            throw new IllegalStateException("Could not load font");
                        }
                        result = fontResult;
                    }
                    return result;
                }
            case 6:
                {
                    // Kind 6 stores a completed load under its request in one critical section on
                    // fontCache.lock.
                    FontLoadCache fontCache = (FontLoadCache) owner;
                    FontRequest request = (FontRequest) payload;
                    FontLoadResult loadResult = (FontLoadResult) o1;
                    synchronized ((Lock) fontCache.lock) {
                        // A result that is not cacheable removes any existing entry for the
                        // request instead of leaving it in place, so a later lookup does not get
                        // an older cached result back.
                        if (loadResult.isCacheable()) {
                            ((ResourceCache) fontCache.cache).put(request, loadResult);
                        } else {
                            ((ResourceCache) fontCache.cache).remove(request);
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    LocationMapView locationMap = (LocationMapView) owner;
                    MapCanvasView mapView = (MapCanvasView) payload;
                    Location location = (Location) o1;
                    // Kind 7 ignores a null location entirely: the state, the camera position and
                    // the overlays all stay as they were.
                    if (location != null) {
                        StateCell locationState = locationMap.locationState;
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        // The state cell gets its own LocationData copy of the coordinates before
                        // the map is touched, so observers of locationState see the fix even
                        // though the map work happens afterwards.
                        LocationData locationData = new LocationData(latitude, longitude);
                        locationState.updateState(null, locationData);
                        double pointLatitude = location.getLatitude();
                        double pointLongitude = location.getLongitude();
                        GeoCoordinate point = new GeoCoordinate(pointLatitude, pointLongitude);
                        ((AnimatedController) mapView.getController()).animateTo(point);
                        // Every existing PinOverlay is removed before a new one is added, so the
                        // map shows at most one pin from this code after each update.
                        List overlays = mapView.getOverlays();
                        // Remove any previous location pin
                        if (!(overlays instanceof RandomAccess)) {
                            // A list without fast index access is filtered through its iterator,
                            // which removes each pin where it is found.
                            Iterator iterator = overlays.iterator();
                            while (iterator.hasNext()) {
                                if (iterator.next() instanceof PinOverlay) {
                                    iterator.remove();
                                }
                            }
                        } else {
                            // A random-access list is compacted in place instead. Non-pin overlays
                            // are shifted down to writeIndex, and when the last index has been
                            // visited, index becomes the number of overlays kept.
                            int lastIndex = CollectionUtils.lastIndex(overlays);
                            int index = 0;
                            if (lastIndex >= 0) {
                                int writeIndex = 0;
                                while (true) {
                                    Object overlay = overlays.get(index);
                                    if (!(overlay instanceof PinOverlay)) {
                                        if (writeIndex != index) {
                                            overlays.set(writeIndex, overlay);
                                        }
                                        writeIndex++;
                                    }
                                    // For the list A, Pin, B: A stays at 0, the pin is skipped, B
                                    // is written to position 1, and index becomes 2.
                                    if (index == lastIndex) {
                                        index = writeIndex;
                                        break;
                                    }
                                    index++;
                                }
                            }
                            // The leftover tail, from index to the end, is removed from the last
                            // position backwards so that no remove call has to shift later
                            // elements. In the example only position 2 is removed, leaving A, B.
                            if (index < overlays.size()) {
                                int removeIndex = CollectionUtils.lastIndex(overlays);
                                if (index <= removeIndex) {
                                    while (true) {
                                        overlays.remove(removeIndex);
                                        if (removeIndex == index) {
                                            break;
                                        }
                                        removeIndex--;
                                    }
                                }
                            }
                        }
                        PinOverlay marker = new PinOverlay(mapView);
                        double markerLatitude = point.latitude;
                        double markerLongitude = point.longitude;
                        double markerAltitude = point.altitude;
                        // The marker gets its own GeoCoordinate copied field by field, so it does
                        // not share the instance that was passed to animateTo.
                        GeoCoordinate position = new GeoCoordinate();
                        position.latitude = markerLatitude;
                        position.longitude = markerLongitude;
                        position.altitude = markerAltitude;
                        marker.position = position;
                        // When the marker already shows its info window, the balloon is closed and
                        // shown again.
                        if (marker.isInfoWindowShown()) {
                            Balloon infoWindow = marker.infoWindow;
                            if (infoWindow != null) {
                                infoWindow.close();
                            }
                            marker.showInfoWindow();
                        }
                        double boundsLatitude = point.latitude;
                        double boundsLongitude = point.longitude;
                        new GeoBounds(boundsLatitude, boundsLongitude, boundsLatitude, boundsLongitude);
                        marker.anchorU = 0.5F;
                        marker.anchorV = 1.0F;
                        marker.title = "My Location";
                        // The overlay list is fetched again before the new marker is added, and
                        // invalidate is called on the map view afterwards.
                        mapView.getOverlays().add(marker);
                        mapView.invalidate();
                    }
                    return Unit.INSTANCE;
                }
            case 8:
                // Kind 8 passes o1 along, but bindCamera does not read it.
                return bindCamera(o1);
            case 9:
                {
                    // Kind 9 is the grid variant fed by a DeviceTestController. The count comes
                    // from lordeTor of the current UiState, and the items use
                    // DeviceTestItemsContent variant 4.
                    SnapshotState state = (ObservableState) owner;
                    DeviceTestController controller = (DeviceTestController) payload;
                    GridContentScope scope = (GridContentScope) o1;
                    int size = ((UiState) state.getValue()).lordeTor.size();
                    DeviceTestItemsContent content = new DeviceTestItemsContent(controller, state, 4);
                    GridContentScope.items(scope, size, new ComposableBlock(-1981564404, content, true));
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    LifecycleHost host = (LifecycleHost) owner;
                    Bundle bundle = (Bundle) payload;
                    // Kind 10 registers the observer only when hostRef yields a LifecycleOwner.
                    // The returned disposer then holds both the lifecycle and the observer. When
                    // no owner is available, a ScreenValueFactory stands in as the disposer.
                    LifecycleOwner lifecycleOwner = (LifecycleOwner) host.hostRef.get();
                    Object disposer;
                    if (lifecycleOwner != null) {
                        ScreenLifecycleObserver observer = new ScreenLifecycleObserver(host, bundle);
                        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
                        lifecycle.addObserver(observer);
                        disposer = new MultiTaskRunnable(27, lifecycle, observer);
                    } else {
                        disposer = new ScreenValueFactory(1);
                    }
                    // The start events are dispatched to the host's registry on both paths,
                    // whether or not an observer was attached.
                    for (Lifecycle.Event event : LifecycleHost.startEvents) {
                        LifecycleHost.dispatchEvent(host.lifecycleRegistry, event);
                    }
                    // The DisposableAction carries the disposer together with the host and the
                    // bundle, so whoever disposes it has the same objects that were used for
                    // registration.
                    return new DisposableAction(disposer, host, bundle, 3);
                }
            case 11:
                {
                    BluetoothScanner scanner = (BluetoothScanner) owner;
                    Function1 onNewDevice = (Function1) payload;
                    BluetoothDevice device = (BluetoothDevice) o1;
                    // Kind 11 merges one scanned device into the scanner's list by
                    // compare-and-set. Each attempt rereads the current list, builds the entry,
                    // appends it when absent, and repeats until the cell still holds the list read
                    // at the start of the attempt.
                    StateCell devices = (StateCell) scanner.devices;
                    Object current;
                    List list;
                    do {
                        current = devices.getValue();
                        list = (List) current;
                        String name = device.getName();
                        // A device with no name is listed as "Unknown".
                        if (name == null) {
                            name = "Unknown";
                        }
                        String address = device.getAddress();
                        // The device type is mapped as follows: 1 gives classic, 2 gives LE, 3
                        // gives dual, and any other value gives unknown.
                        int type = device.getType();
                        DeviceType deviceType;
                        if (type != 1) {
                            if (type != 2) {
                                if (type != 3) {
                                    deviceType = DeviceType.BLUETOOTH_DEVICE_UNKNOWN;
                                } else {
                                    deviceType = DeviceType.BLUETOOTH_DEVICE_DUAL;
                                }
                            } else {
                                deviceType = DeviceType.BLUETOOTH_DEVICE_LE;
                            }
                        } else {
                            deviceType = DeviceType.BLUETOOTH_DEVICE_CLASSIC;
                        }
                        BluetoothClass bluetoothClass = device.getBluetoothClass();
                        Integer majorClass;
                        // A device without a Bluetooth class yields a null major class, which ends
                        // up as UNCATEGORIZED below.
                        if (bluetoothClass != null) {
                            majorClass = bluetoothClass.getMajorDeviceClass();
                        } else {
                            majorClass = null;
                        }
                        DeviceCategory category;
                        // The major class is mapped as follows: 1024 audio-video, 256 computer,
                        // 2304 health, 1536 imaging, 1792 wearable, 0 misc, 512 phone, 768
                        // networking, 2048 toy and 1280 peripheral. Any other value, or null,
                        // gives UNCATEGORIZED.
                        if (majorClass == null || majorClass.intValue() != 1024) {
                            if (majorClass == null || majorClass.intValue() != 256) {
                                if (majorClass == null || majorClass.intValue() != 2304) {
                                    if (majorClass == null || majorClass.intValue() != 1536) {
                                        if (majorClass == null || majorClass.intValue() != 1792) {
                                            if (majorClass == null || majorClass.intValue() != 0) {
                                                if (majorClass == null || majorClass.intValue() != 512) {
                                                    if (majorClass == null || majorClass.intValue() != 768) {
                                                        if (majorClass == null || majorClass.intValue() != 2048) {
                                                            if (majorClass != null && majorClass.intValue() == 1280) {
                                                                category = DeviceCategory.PERIPHERAL;
                                                            } else {
                                                                category = DeviceCategory.UNCATEGORIZED;
                                                            }
                                                        } else {
                                                            category = DeviceCategory.TOY;
                                                        }
                                                    } else {
                                                        category = DeviceCategory.NETWORKING;
                                                    }
                                                } else {
                                                    category = DeviceCategory.PHONE;
                                                }
                                            } else {
                                                category = DeviceCategory.MISC;
                                            }
                                        } else {
                                            category = DeviceCategory.WEARABLE;
                                        }
                                    } else {
                                        category = DeviceCategory.IMAGING;
                                    }
                                } else {
                                    category = DeviceCategory.HEALTH;
                                }
                            } else {
                                category = DeviceCategory.COMPUTER;
                            }
                        } else {
                            category = DeviceCategory.AUDIO_VIDEO;
                        }
                        DeviceEntry entry = new DeviceEntry(name, address, deviceType, category);
                        // Duplicates are found with DeviceEntry equality on the full entry. The
                        // onNewDevice callback runs only on an attempt where that entry is absent
                        // from the list just read.
                        if (!list.contains(entry)) {
                            onNewDevice.invoke(new BluetoothDeviceInfo(device));
                            // CollectionsKt.plus returns a new list and leaves the one read from
                            // the cell untouched, so the compare-and-set below still compares
                            // against the exact value read.
                            list = CollectionsKt.plus(list, entry);
                        }
                    } while (!devices.compareAndSet(current, list));
                    return Unit.INSTANCE;
                }
            case 12:
                {
                    Function1 callback = (Function1) owner;
                    Lazy adapter = (Lazy) payload;
                    // Kind 12 reports whether the adapter is enabled. Reading the Lazy here
                    // creates the adapter on first use if nothing has done so yet.
                    callback.invoke(((BluetoothAdapter) adapter.getValue()).isEnabled());
                    return Unit.INSTANCE;
                }
            case 13:
                {
                    PermissionHolder holder = (PermissionHolder) owner;
                    PermissionRequest request = (PermissionRequest) payload;
                    // Kind 13 launches the request and then sets granted to true straight away,
                    // without waiting for the launcher's outcome. The returned ComposeAction is
                    // built from the same holder and request.
                    holder.launcher.launch(request);
                    holder.granted.setValue(Boolean.TRUE);
                    return new ComposeAction(5, holder, request);
                }
            case 14:
                {
                    TaskScope scope = (TaskScope) owner;
                    PermissionGroup group = (PermissionGroup) payload;
                    // Kind 14 starts a RippleCallback for the group on the captured scope and
                    // returns without waiting for it to finish.
                    CoroutineBuilders.launch(scope, null, new RippleCallback(group, null), 1);
                    return new ResultHolder(1);
                }
            case 15:
                {
                    PermissionGroup group = (PermissionGroup) owner;
                    PermissionListener listener = (PermissionListener) payload;
                    // Kind 15 adds the listener to the group. The returned ComposeAction is built
                    // from the same group and listener.
                    group.listeners.add(listener);
                    return new ComposeAction(8, group, listener);
                }
            case 16:
                {
                    PermissionGroup group = (PermissionGroup) owner;
                    PermissionGroup child = (PermissionGroup) payload;
                    // Kind 16 adds the child group in the same way, and the returned action is
                    // built from the same group and child.
                    group.children.add(child);
                    return new ComposeAction(6, group, child);
                }
            case 17:
                {
                    PermissionGroup group = (PermissionGroup) owner;
                    PermissionResult permissionResult = (PermissionResult) payload;
                    // Kind 17 changes nothing itself and only returns the ComposeAction built from
                    // the group and the result.
                    return new ComposeAction(7, group, permissionResult);
                }
            case 18:
                {
                    Subscriber subscriber = (Subscriber) owner;
                    Subscription subscription = (Subscription) payload;
                    // Kind 18 removes the captured subscription from the subscriber.
                    subscriber.unsubscribe(subscription);
                    return Unit.INSTANCE;
                }
            case 19:
                {
                    DrawablePath path = (DrawablePath) owner;
                    FillBrush brush = (FillBrush) payload;
                    ContentScope scope = (ContentScope) o1;
                    // The content is drawn first, so the path filled with the brush appears on top
                    // of it.
                    scope.drawContent();
                    CanvasDrawing.drawPath(scope, path, brush, 0.0F, null, 60);
                    return Unit.INSTANCE;
                }
            case 20:
                {
                    PathHolder pathHolder = (PathHolder) owner;
                    FillBrush brush = (FillBrush) payload;
                    ContentScope scope = (ContentScope) o1;
                    scope.drawContent();
                    // Kind 20 reads pathHolder.path each time it draws, so whatever path the
                    // holder has at that moment is the one drawn.
                    CanvasDrawing.drawPath(scope, pathHolder.path, brush, 0.0F, null, 60);
                    return Unit.INSTANCE;
                }
            case 21:
                {
                    KeyFilter keyFilter = (KeyFilter) owner;
                    // Kind 21 shares handledFlag across calls for one key event. Once any
                    // dispatcher reports it handled, the flag stays true.
                    Ref.BooleanRef handledFlag = (Ref.BooleanRef) payload;
                    boolean handled = ((InputDispatcher) o1).handleKey(keyFilter);
                    boolean consumed;
                    if (!handledFlag.element && !handled) {
                        consumed = false;
                    } else {
                        consumed = true;
                    }
                    handledFlag.element = consumed;
                    // The return value is the opposite of the accumulated flag. If a first
                    // dispatcher returns false, the result is true; once a later one returns true,
                    // this and every following call with the same flag return false.
                    return !consumed;
                }
            case 22:
                {
                    PointerInput pointerInput = (PointerInput) owner;
                    Ref.BooleanRef handledFlag = (Ref.BooleanRef) payload;
                    // Kind 22 is the pointer counterpart of kind 21 and uses the same
                    // accumulate-and-invert rule on its shared flag.
                    boolean handled = ((InputDispatcher) o1).handlePointer(pointerInput);
                    boolean consumed;
                    if (!handledFlag.element && !handled) {
                        consumed = false;
                    } else {
                        consumed = true;
                    }
                    handledFlag.element = consumed;
                    return !consumed;
                }
            default:
                {
                    Subscriber subscriber = (Subscriber) owner;
                    Handle handle = (Handle) payload;
                    // Every kind outside 0 to 22 lands here and releases the captured handle
                    // through the subscriber.
                    subscriber.release(handle);
                    return Unit.INSTANCE;
                }
        }
    }
}
