package com.ralrovio.adcentral.diagnostic.mobile;

import app.coroutines.DispatchingLambda;

import app.coroutines.GameCoroutine;

import insets.InsetsBehavior;

import app.splash.SplashHook;

import host.FragmentController;

import app.activation.AppLifecycleReporter;

import app.util.AppUtils;

import app.flow.BarStyleLambda;
import app.flow.SetupRunnable;

import intrinsics.KotlinClass;
import intrinsics.Reflection;

import compose.ComposeView;
import compose.SavedStateLambda;

import app.text.state.TextEditor;
import app.text.state.TextLayoutHolder;
import app.text.state.HostListener;
import app.text.state.ContextHook;
import app.text.state.HostCallbacks;
import app.text.state.ContainerView;

import intrinsics.Intrinsics;

import app.activation.AppClosedReporter;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.LifecycleRegistry;

import activity.SystemBarStyle;
import activity.BaseActivity;
import activity.SystemBarsView;
import activity.EdgeToEdge;
import activity.EdgeToEdgeImpl;
import activity.EdgeToEdgeApi35;
import activity.EdgeToEdgeApi30;
import activity.EdgeToEdgeApi29;
import activity.EdgeToEdgeApi28;
import activity.EdgeToEdgeApi26;
import activity.EdgeToEdgeBase;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Iterator;

import diagnostic.model.DeviceAdvancedDiagnosticsInfo;
import diagnostic.model.AgentMessageType;
import diagnostic.model.TestType;
import diagnostic.model.TestResult;

import app.device.BrightnessController;
import app.device.NfcState;
import app.device.AgentLogger;
import app.device.Dispatcher;

import app.ui3.StoreViewModel;

import text.StringUtils;

import composable.ComposableBlock;

import json.JsonFormat;

import serial.Serializer;

import collection.IntSparseArray;

import permissions.PermissionsResultCallback;

import savedstate.StateRegistry;

import contextaware.ContextTracker;

import extras.CreationExtras;

import windowing.ActivityExtensions;

import intents.IntentExtras;

import chars.CharChecks;

import network.ConnectivityMonitor;

import content.ContentDefaults;

import viewmodel.ViewModelLookup;

/**
 * Hosts fragments and the Compose UI, and reports created, active, inactive and closed events plus
 * NFC tag ids to the diagnostics agent.
 */
public final class MainActivity extends BaseActivity implements PermissionsResultCallback {

    public boolean stopped;
    public boolean created;
    public boolean resumed;
    public NfcState nfcManager;
    public AgentLogger agentLogger;
    public AppLifecycleReporter appLifecycleReporter;
    public final FragmentController fragmentController = new FragmentController(28, new HostCallbacks(this));
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this, true);

    public static final int DEFAULT_FLAGS = 0;

    public MainActivity() {
        // Starts out stopped; onStart clears this and onStop sets it again. dump prints all three
        // flags.
        this.stopped = true;
        ((StateRegistry) savedStateController.registry).registerProvider("android:support:lifecycle", new SavedStateLambda(1, this));
        HostListener configListener = new HostListener(this, 0);
        addConfigurationListener(configListener);
        HostListener newIntentListener = new HostListener(this, 1);
        newIntentListeners.add(newIntentListener);
        ContextHook contextListener = new ContextHook(this, 0);
        ContextTracker tracker = contextHelper;
        tracker.getClass();
        BaseActivity activity = tracker.context;
        // Fires the listener at once when the tracker already has a context, then keeps it
        // registered.
        if (activity != null) {
            contextListener.onContextAvailable(activity);
        }
        tracker.listeners.add(contextListener);
    }

    /**
     * Moves every fragment at STARTED or later back to CREATED, descending into child managers
     * only for fragments attached to a host activity. Null entries are skipped. Returns true if
     * anything changed at any depth.
     */
    public static boolean markFragmentsCreated(TextEditor fragmentManager) {
        Iterator iterator = fragmentManager.fragmentStore.getFragments().iterator();
        boolean z = false;
        while (iterator.hasNext()) {
            TextLayoutHolder fragment = (TextLayoutHolder) iterator.next();
            if (fragment != null) {
                HostCallbacks fragmentHostCallback = fragment.host;
                if ((fragmentHostCallback == null ? null : fragmentHostCallback.hostActivity) != null) {
                    z |= markFragmentsCreated(fragment.childManager());
                }
                // compareTo >= 0 covers both STARTED and RESUMED.
                if (fragment.lifecycleRegistry.state.compareTo(Lifecycle.State.STARTED) >= 0) {
                    fragment.lifecycleRegistry.markCreated();
                    z = true;
                }
            }
        }
        return z;
    }

    /**
     * For some platform dump flags this returns right after super.dump: --translation on 31+,
     * --contentcapture on 29+, --autofill on 26+, and both dumpable flags on 33+. Everything else
     * prints the local state.
     */
    @Override
    public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        l1:
        if (args != null && args.length != 0) {
            // The hash only picks a case; equals still has to match, so a colliding string falls
            // through to the local dump.
            switch (args[0].hashCode()) {
                case -645125871:
                    if (!args[0].equals("--translation") || Build.VERSION.SDK_INT < 31) {
                        break l1;
                    }
                    return;
                case 100470631:
                    if (!args[0].equals("--dump-dumpable")) {
                        break l1;
                    }
                    break;
                case 472614934:
                    if (!args[0].equals("--list-dumpables")) {
                        break l1;
                    }
                    break;
                case 1159329357:
                    if (!args[0].equals("--contentcapture") || Build.VERSION.SDK_INT < 29) {
                        break l1;
                    }
                    return;
                case 1455016274:
                    if (!args[0].equals("--autofill") || Build.VERSION.SDK_INT < 26) {
                        break l1;
                    }
                    return;
                default:
                    break l1;
            }
            // Reached only for --dump-dumpable and --list-dumpables.
            if (Build.VERSION.SDK_INT >= 33) {
                return;
            }
        }
        writer.print(prefix);
        writer.print("Local FragmentActivity ");
        writer.print(Integer.toHexString(System.identityHashCode(this)));
        writer.println(" State:");
        // Nested lines are indented two spaces deeper than prefix.
        String str = prefix + "  ";
        writer.print(str);
        writer.print("mCreated=");
        writer.print(this.created);
        writer.print(" mResumed=");
        writer.print(this.resumed);
        writer.print(" mStopped=");
        writer.print(this.stopped);
        if (getApplication() != null) {
            ViewModelStore viewModelStore = getViewModelStore();
            Intrinsics.checkNotNullParameter(viewModelStore, "store");
            CreationExtras defaultCreationExtras = CreationExtras.EMPTY;
            Intrinsics.checkNotNullParameter(defaultCreationExtras, "defaultCreationExtras");
            ViewModelLookup viewModelLazy =
                    new ViewModelLookup(viewModelStore, StoreViewModel.factory, defaultCreationExtras);
            KotlinClass modelClass = Reflection.getOrCreateKotlinClass(StoreViewModel.class);
            String name = modelClass.getQualifiedName();
            // Local and anonymous classes have no qualified name, so no lookup key can be built.
            if (name == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            } else {
                // Uses the same key format as the default ViewModelProvider lookup, so the
                // existing StoreViewModel is returned rather than a second one.
                IntSparseArray loaderManager = ((StoreViewModel) viewModelLazy.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name))).store;
                if (loaderManager.size > 0) {
                    writer.print(str);
                    writer.println("Loaders:");
                    if (loaderManager.size > 0) {
                        if (loaderManager.valueAt(0) != null) {
                            throw new ClassCastException();
                        }
                        writer.print(str);
                        writer.print("  #");
                        writer.print(loaderManager.keys[0]);
                        writer.print(": ");
                        throw null;
                    }
                }
            }
        }
        ((HostCallbacks) this.fragmentController.host).fragmentManager.dump(prefix, fd, writer, args);
    }

    /**
     * The activity goes through super and ON_CREATE first. Fragments then get their saved and
     * stopped flags cleared and move to state 1.
     */
    public final void dispatchCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        TextEditor fragmentManager = ((HostCallbacks) this.fragmentController.host).fragmentManager;
        fragmentManager.stateSaved = false;
        fragmentManager.stopped = false;
        fragmentManager.nonConfig.isStateSaved = false;
        fragmentManager.dispatchStateChange(1);
    }

    /**
     * Fragments are destroyed before the lifecycle reports ON_DESTROY.
     */
    public final void dispatchDestroy() {
        super.onDestroy();
        ((HostCallbacks) this.fragmentController.host).fragmentManager.dispatchDestroy();
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs before super so the fragment manager is already marked unsaved when the result is
        // delivered.
        this.fragmentController.noteStateNotSaved();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 31 ? new SplashHook(this) : new Dispatcher(23, this)).install();
        dispatchCreate(savedInstanceState);
        ActivityExtensions.addBackCallback(getBackDispatcher(), this, new GameCoroutine(17));
        // Resets the shared flag so this instance can report its own close.
        AppClosedReporter.closeReported.set(false);
        // Keeps the service alive alongside the task so onTaskRemoved can report a swipe-away
        // close.
        startService(new Intent((Context) this, AppTaskLifecycleService.class));
        BarStyleLambda statusDarkMode = new BarStyleLambda(27);
        // The status bar gets zero for both scrim values; the navigation bar uses the shared light
        // and dark scrims.
        SystemBarStyle statusBarStyle = new SystemBarStyle(0, 0, statusDarkMode);
        int lightScrim = EdgeToEdge.lightScrim;
        int darkScrim = EdgeToEdge.darkScrim;
        BarStyleLambda navigationDarkMode = new BarStyleLambda(27);
        SystemBarStyle navigationBarStyle = new SystemBarStyle(lightScrim, darkScrim, navigationDarkMode);
        View decorView = getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
        // The implementation is chosen once by SDK level and cached for later activities.
        EdgeToEdgeImpl obj = EdgeToEdge.impl;
        if (obj == null) {
            if (sdkInt >= 35) {
                obj = new EdgeToEdgeApi35();
            } else if (sdkInt >= 30) {
                obj = new EdgeToEdgeApi30();
            } else if (sdkInt >= 29) {
                obj = new EdgeToEdgeApi29();
            } else if (sdkInt >= 28) {
                obj = new EdgeToEdgeApi28();
            } else if (sdkInt >= 26) {
                obj = new EdgeToEdgeApi26();
            } else {
                obj = new EdgeToEdgeBase();
            }
            EdgeToEdge.impl = obj;
        }
        SetupRunnable setup = new SetupRunnable(obj, statusBarStyle, navigationBarStyle, this, decorView, 1);
        int count = 0;
        ViewGroup viewGroup = (ViewGroup) decorView;
        // Attach the system bars view only if no child of the decor view carries an edge-to-edge tag yet.
        while (true) {
            if (count >= viewGroup.getChildCount()) {
                Context context = viewGroup.getContext();
                View barsView = new SystemBarsView(setup, context);
                // The tag lets the check above find this view next time, so only one bars view is
                // ever added.
                barsView.setTag(obj);
                // 8 is View.GONE; this view only hosts the setup and never draws.
                barsView.setVisibility(8);
                barsView.setWillNotDraw(true);
                viewGroup.addView(barsView);
                break;
            }
            int i = count + 1;
            View childAt = viewGroup.getChildAt(count);
            if (childAt == null) {
                throw new IndexOutOfBoundsException();
            }
            if (childAt.getTag() instanceof EdgeToEdgeImpl) {
                break;
            }
            count = i;
        }
        // Runs after the bars view is in the hierarchy.
        setup.run();
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "getWindow(...)");
        obj.adjustLayoutInDisplayCutoutMode(window);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Content is laid out behind the system bars.
        ActivityExtensions.setDecorFitsSystemWindows(getWindow(), false);
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                InsetsBehavior.showBarsBySwipe(insetsController);
            }
        } else {
            // 4102 is 4096 | 4 | 2: immersive sticky, fullscreen and hide navigation, the pre-30
            // way of hiding both bars.
            getWindow().getDecorView().setSystemUiVisibility(4102);
        }
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        // Stores the application context, so the static field never holds this activity.
        BrightnessController.appContext = applicationContext;
        // Creation is guarded by LOCK and may happen only once. Any onCreate that finds instance
        // already set throws.
        synchronized (ConnectivityMonitor.LOCK) {
            if (ConnectivityMonitor.instance != null) {
                throw new IllegalStateException("ConnectivityMonitor is already initialized.");
            }
            Context monitorContext = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(monitorContext, "getApplicationContext(...)");
            ConnectivityMonitor.instance = new ConnectivityMonitor(monitorContext);
        }
        this.nfcManager = new NfcState(this);
        this.agentLogger = new AgentLogger();
        AgentLogger agentLogger = this.agentLogger;
        if (agentLogger != null) {
            AppLifecycleReporter diagAgent = new AppLifecycleReporter(agentLogger);
            this.appLifecycleReporter = diagAgent;
            DeviceAdvancedDiagnosticsInfo deviceInfo = diagAgent.readDeviceInfo();
            // A missing device info is logged as an empty APP_CREATED message.
            String encodedInfo = deviceInfo != null ? JsonFormat.DEFAULT.encodeToString((Serializer) DeviceAdvancedDiagnosticsInfo.Companion.serializer(), deviceInfo) : null;
            AgentLogger.logMessage(encodedInfo == null ? "" : encodedInfo, AgentMessageType.APP_CREATED);
            DispatchingLambda content = new DispatchingLambda(1, this);
            ComposableBlock composable = new ComposableBlock(-907392346, content, true);
            ViewGroup.LayoutParams layoutParams = ContentDefaults.LAYOUT_PARAMS;
            View childAt = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
            // An existing ComposeView in the content frame is reused and given the new content;
            // nothing else is set up.
            if (childAt instanceof ComposeView) {
                ComposeView composeView = (ComposeView) childAt;
                composeView.setParentCompositionContext(null);
                composeView.setContent(composable);
                return;
            }
            ComposeView composeView2 = new ComposeView(this);
            composeView2.setParentCompositionContext(null);
            composeView2.setContent(composable);
            View decorView2 = getWindow().getDecorView();
            // Each owner is set only when the decor view has none, so existing owners are kept.
            // They are set before setContentView so the new ComposeView can find them once
            // attached.
            if (ViewTreeLifecycleOwner.get(decorView2) == null) {
                ViewTreeLifecycleOwner.set(decorView2, this);
            }
            if (ViewTreeLifecycleOwner.getViewModelStoreOwner(decorView2) == null) {
                decorView2.setTag(R.id.view_tree_view_model_store_owner, this);
            }
            if (AppUtils.findCompositionParent(decorView2) == null) {
                decorView2.setTag(R.id.view_tree_saved_state_registry_owner, this);
            }
            setContentView(composeView2, layoutParams);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("agentLogger");
        throw null;
    }

    @Override
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // The fragment manager's inflater factory gets the first chance; a null result falls back
        // to the platform inflater.
        ContainerView view = (ContainerView) ((HostCallbacks) this.fragmentController.host).fragmentManager.layoutInflaterFactory.onCreateView(parent, name, context, attrs);
        return view == null ? super.onCreateView(parent, name, context, attrs) : view;
    }

    @Override
    public final void onDestroy() {
        // Reports only a real finish. Configuration-change recreation skips it, and the service is
        // stopped so it does not report again.
        if (isFinishing() && !isChangingConfigurations()) {
            AppClosedReporter.reportAppClosed();
            stopService(new Intent((Context) this, (Class<?>) AppTaskLifecycleService.class));
        }
        dispatchDestroy();
    }

    @Override
    public final boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (super.onMenuItemSelected(featureId, item)) {
            return true;
        }
        // 6 is Window.FEATURE_CONTEXT_MENU; context menu items are forwarded to fragments.
        if (featureId == 6) {
            return ((HostCallbacks) this.fragmentController.host).fragmentManager.dispatchContextItemSelected();
        }
        return false;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        NfcState nfcState = this.nfcManager;
        if (nfcState != null) {
            // SDK 33+ uses the typed getter; older levels read the same "android.nfc.extra.TAG"
            // extra untyped.
            Tag tag = Build.VERSION.SDK_INT >= 33 ? (Tag) IntentExtras.readTag(intent) : (Tag) intent.getParcelableExtra("android.nfc.extra.TAG");
            if (tag != null) {
                byte[] id = tag.getId();
                if (id != null) {
                    // Builds the id as lowercase hex with no separators. For example, bytes {0xA1,
                    // 0x3C} give "a13c".
                    StringBuilder sb = new StringBuilder();
                    sb.append((CharSequence) "");
                    int i = 0;
                    int length = id.length;
                    int i2 = 0;
                    while (true) {
                        if (!(i2 < length)) {
                            break;
                        }
                        byte b = id[i2];
                        i2++;
                        i++;
                        if (i > 1) {
                            sb.append((CharSequence) "");
                        }
                        // Masking with 255 makes negative bytes positive: -95 becomes 161, which
                        // is "a1".
                        int i5 = b & 255;
                        CharChecks.checkRadix(16);
                        String num = Integer.toString(i5, 16);
                        Intrinsics.checkNotNullExpressionValue(num, "toString(...)");
                        sb.append((CharSequence) StringUtils.padStart(num, 2));
                    }
                    sb.append((CharSequence) "");
                    String sb2 = sb.toString();
                    // Published only when both a tag and its id are present; otherwise the intent
                    // is ignored.
                    nfcState.primaryEvents.publish(sb2);
                    return;
                }
                return;
            }
            return;
        }
        // Reached only if onNewIntent runs before onCreate has set nfcManager.
        Intrinsics.throwUninitializedPropertyAccessException("nfcManager");
        throw null;
    }

    @Override
    public final void onPause() {
        // APP_INACTIVE is logged after the activity and its fragments have paused.
        dispatchPause();
        AgentLogger logger = this.agentLogger;
        if (logger != null) {
            AgentLogger.logMessage("", AgentMessageType.APP_INACTIVE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("agentLogger");
            throw null;
        }
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        // ON_RESUME is sent here rather than in dispatchResume, so it follows super.onPostResume.
        // Fragments then move to state 7.
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        TextEditor fragmentManager = ((HostCallbacks) this.fragmentController.host).fragmentManager;
        fragmentManager.stateSaved = false;
        fragmentManager.stopped = false;
        fragmentManager.nonConfig.isStateSaved = false;
        fragmentManager.dispatchStateChange(7);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Same ordering as onActivityResult: the manager is marked unsaved before super delivers
        // the result.
        this.fragmentController.noteStateNotSaved();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        dispatchResume();
        AppLifecycleReporter reporter = this.appLifecycleReporter;
        if (reporter != null) {
            // APP_ACTIVE is logged on every resume, even when no device info is available.
            AgentLogger.logMessage("", AgentMessageType.APP_ACTIVE);
            DeviceAdvancedDiagnosticsInfo deviceInfo = reporter.readDeviceInfo();
            if (deviceInfo != null) {
                String id = deviceInfo.deviceId;
                if (id != null) {
                    TestResult hardwareButtons = deviceInfo.hardwareButtonsResult;
                    // Only PASS, DAMAGED and SKIPPED outcomes are logged, and only when a device
                    // id exists.
                    if (hardwareButtons != null && (hardwareButtons == TestResult.PASS || hardwareButtons == TestResult.DAMAGED || hardwareButtons == TestResult.SKIPPED)) {
                        AgentLogger.logTestResult(id, TestType.HARDWARE_BUTTONS, hardwareButtons);
                    }
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appLifecycleReporter");
            throw null;
        }
    }

    @Override
    public final void onStart() {
        FragmentController controller = this.fragmentController;
        // Marked unsaved before super.onStart so fragment transactions issued during start are
        // allowed.
        controller.noteStateNotSaved();
        HostCallbacks host = (HostCallbacks) controller.host;
        super.onStart();
        this.stopped = false;
        // Fragments pass through state 4 only on the first start after creation; later starts go
        // straight to state 5.
        if (!this.created) {
            this.created = true;
            TextEditor fragmentManager = host.fragmentManager;
            fragmentManager.stateSaved = false;
            fragmentManager.stopped = false;
            fragmentManager.nonConfig.isStateSaved = false;
            fragmentManager.dispatchStateChange(4);
        }
        // Pending transactions run before ON_START is reported.
        host.fragmentManager.execPendingActions(true);
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        TextEditor fragmentManager = host.fragmentManager;
        fragmentManager.stateSaved = false;
        fragmentManager.stopped = false;
        fragmentManager.nonConfig.isStateSaved = false;
        fragmentManager.dispatchStateChange(5);
    }

    @Override
    public final void onStateNotSaved() {
        this.fragmentController.noteStateNotSaved();
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.stopped = true;
        FragmentController fragmentController;
        // Repeats until no fragment at any depth is still STARTED or later.
        do {
            fragmentController = this.fragmentController;
        } while (markFragmentsCreated(((HostCallbacks) fragmentController.host).fragmentManager));
        TextEditor fragmentManager = ((HostCallbacks) fragmentController.host).fragmentManager;
        // Unlike the other transitions, stop marks the manager stopped and its state saved before
        // dropping fragments to state 4.
        fragmentManager.stopped = true;
        fragmentManager.nonConfig.isStateSaved = true;
        fragmentManager.dispatchStateChange(4);
        // ON_STOP is reported after fragments have stopped.
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    /**
     * Reverses the resume order: fragments fall back to state 5, then ON_PAUSE is reported.
     */
    public final void dispatchPause() {
        super.onPause();
        this.resumed = false;
        ((HostCallbacks) this.fragmentController.host).fragmentManager.dispatchStateChange(5);
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    /**
     * Marks the manager unsaved, resumes, then flushes pending transactions. ON_RESUME itself
     * comes later in onPostResume.
     */
    public final void dispatchResume() {
        FragmentController controller = this.fragmentController;
        controller.noteStateNotSaved();
        super.onResume();
        this.resumed = true;
        ((HostCallbacks) controller.host).fragmentManager.execPendingActions(true);
    }

    @Override
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        ContainerView view = (ContainerView) ((HostCallbacks) this.fragmentController.host).fragmentManager.layoutInflaterFactory.onCreateView(null, name, context, attrs);
        return view == null ? super.onCreateView(name, context, attrs) : view;
    }
}
