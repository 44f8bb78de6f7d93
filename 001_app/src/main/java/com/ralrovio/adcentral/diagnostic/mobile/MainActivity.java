/*
 * Runs the app's single full-screen screen. On creation it installs the splash screen, hides the
 * system bars, starts AppTaskLifecycleService, builds the NFC, logging and lifecycle-reporting
 * helpers, and sets a Compose view as content. Beside FragmentActivity's own machinery, it drives
 * a private FragmentController and LifecycleRegistry by hand from each lifecycle callback and
 * keeps the created, resumed and stopped flags that dump prints. onCreate must run first, because
 * onNewIntent, onPause and onResume read helpers that it assigns and throw if they are unset.
 */
package com.ralrovio.adcentral.diagnostic.mobile;

import app.coroutines.DispatchingLambda;

import app.activation.AppClosedReporter;
import app.activation.AppLifecycleReporter;
import app.device.AgentLogger;
import app.device.BrightnessController;
import app.device.NfcState;
import app.text.state.HostCallbacks;

import android.content.Context;
import android.content.Intent;
import android.app.ActionBar;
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

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedDispatcherKt;
import androidx.activity.SystemBarStyle;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.app.ActivityCompat;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentController;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;
import androidx.loader.app.LoaderManager;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Iterator;

import diagnostic.model.AgentMessageType;
import diagnostic.model.DeviceAdvancedDiagnosticsInfo;
import diagnostic.model.TestResult;
import diagnostic.model.TestType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;

import network.ConnectivityMonitor;

public final class MainActivity extends FragmentActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * stopped starts true in the constructor, turns false in onStart and true again in onStop;
     * created flips once, on the first onStart; resumed follows dispatchResume and dispatchPause.
     */
    public boolean stopped;
    public boolean created;
    public boolean resumed;
    /**
     * These three helpers stay null until onCreate assigns them.
     */
    public NfcState nfcManager;
    public AgentLogger agentLogger;
    public AppLifecycleReporter appLifecycleReporter;
    /**
     * Every lifecycle callback below forwards to this controller by hand; its support fragment
     * manager is the one that dump prints and markFragmentsCreated walks.
     */
    public final FragmentController fragmentController = FragmentController.createController(new HostCallbacks(this));
    /**
     * This registry is moved by hand: ON_CREATE in dispatchCreate, ON_START in onStart, ON_RESUME
     * in onPostResume, ON_PAUSE in dispatchPause, ON_STOP in onStop or on state save, and
     * ON_DESTROY in dispatchDestroy.
     */
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    public static final int DEFAULT_FLAGS = 0;

    /**
     * The hooks are registered during construction, before any lifecycle callback runs.
     * noteStateNotSaved after a configuration change or a new intent marks fragment state as
     * unsaved again, so fragment transactions are allowed.
     */
    public MainActivity() {
        this.stopped = true;
        // Saving state stops the fragments first (CREATED at every depth) and reports ON_STOP.
        // FragmentActivity holds "android:support:lifecycle" for its own fragments.
        getSavedStateRegistry().registerSavedStateProvider("android:support:lifecycle:main", () -> {
            // Repeats the walk until a pass finds no fragment at STARTED or above, so the final
            // pass is always the one that returns false.
            while (markFragmentsCreated(fragmentController.getSupportFragmentManager())) {
            }
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            return new Bundle();
        });
        addOnConfigurationChangedListener(configuration -> fragmentController.noteStateNotSaved());
        addOnNewIntentListener(newIntent -> fragmentController.noteStateNotSaved());
        // Fires the listener at once when the activity already has a context, then keeps it
        // registered.
        addOnContextAvailableListener(context -> fragmentController.attachHost(null));
    }

    /**
     * Walks the manager's fragments depth first: it recurses into each hosted fragment's child
     * manager, then lowers that fragment to CREATED if it is STARTED or RESUMED. It returns true
     * if any fragment at any depth was lowered; for example, one resumed child under a created
     * parent gives true on the first call and false on the next. Null entries are skipped, and a
     * fragment without a host is still lowered but its children are not visited.
     */
    public static boolean markFragmentsCreated(FragmentManager fragmentManager) {
        Iterator iterator = fragmentManager.getFragments().iterator();
        boolean z = false;
        while (iterator.hasNext()) {
            Fragment fragment = (Fragment) iterator.next();
            if (fragment != null) {
                if (fragment.getHost() != null) {
                    z |= markFragmentsCreated(fragment.getChildFragmentManager());
                }
                // Enum order makes STARTED and RESUMED compare at or above STARTED, while CREATED
                // and lower states do not.
                if (fragment.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                    ((LifecycleRegistry) fragment.getLifecycle()).setCurrentState(Lifecycle.State.CREATED);
                    z = true;
                }
            }
        }
        return z;
    }

    @Override
    public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        l1:
        if (args != null && args.length != 0) {
            // The switch matches by hash and then by equals, so a hash hit on a different string
            // still falls to the normal dump. --translation, --contentcapture and --autofill
            // return early only from SDK 31, 29 and 26 up. --dump-dumpable and --list-dumpables
            // return early only from SDK 33. Any other argument, or an older SDK, gets the full
            // dump below.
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
            if (Build.VERSION.SDK_INT >= 33) {
                return;
            }
        }
        // With prefix "  " the header reads "  Local FragmentActivity <identity hash in hex>
        // State:", and the three flags follow on one line indented two more spaces.
        writer.print(prefix);
        writer.print("Local FragmentActivity ");
        writer.print(Integer.toHexString(System.identityHashCode(this)));
        writer.println(" State:");
        String str = prefix + "  ";
        writer.print(str);
        writer.print("mCreated=");
        writer.print(this.created);
        writer.print(" mResumed=");
        writer.print(this.resumed);
        writer.print(" mStopped=");
        writer.print(this.stopped);
        if (getApplication() != null) {
            // Prints the loaders, if any, with the nested indent.
            LoaderManager.getInstance(this).dump(str, fd, writer, args);
        }
        // The fragment manager is dumped with the outer prefix, not the nested one.
        this.fragmentController.getSupportFragmentManager().dump(prefix, fd, writer, args);
    }

    /**
     * The framework's onCreate runs first, then the registry reports ON_CREATE, and only after
     * that are the fragments created.
     */
    public final void dispatchCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        this.fragmentController.dispatchCreate();
    }

    /**
     * Reverse of dispatchCreate: the fragments are destroyed before the registry reports
     * ON_DESTROY.
     */
    public final void dispatchDestroy() {
        super.onDestroy();
        this.fragmentController.dispatchDestroy();
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Marks fragment state as unsaved before the result is delivered, so fragment transactions
        // started from a result handler are allowed.
        this.fragmentController.noteStateNotSaved();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        int sdkInt = Build.VERSION.SDK_INT;
        // Must come before dispatchCreate calls super.onCreate, as the splash-screen library
        // requires.
        SplashScreen.installSplashScreen(this);
        dispatchCreate(savedInstanceState);
        // Back is consumed: the app runs full-screen and leaves only through the agent or the task list.
        OnBackPressedDispatcherKt.addCallback(getOnBackPressedDispatcher(), this, true, callback -> Unit.INSTANCE);
        AppClosedReporter.closeReported.set(false);
        // The service is there only to hear onTaskRemoved; onDestroy stops it when the activity
        // finishes for good.
        startService(new Intent((Context) this, AppTaskLifecycleService.class));
        // The status bar gets zero for both scrim values; the navigation bar uses the shared light
        // and dark scrims (EdgeToEdge's default). The window's cutout mode is adjusted too.
        SystemBarStyle statusBarStyle = SystemBarStyle.auto(0, 0);
        EdgeToEdge.enable(this, statusBarStyle);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Content draws behind the system bars, which are then hidden: from API 30 through the
        // insets controller, where a swipe shows them briefly, and below that through legacy
        // visibility flags.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            getWindow().getDecorView().setSystemUiVisibility(4102);
        }
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        // Held in a static field, so what outlives this screen is the application context rather
        // than the activity.
        BrightnessController.appContext = applicationContext;
        // Creation is guarded by LOCK and happens only once. Any onCreate that finds instance
        // already set reuses it, since it holds only the application context.
        synchronized (ConnectivityMonitor.LOCK) {
            if (ConnectivityMonitor.instance == null) {
                Context monitorContext = getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(monitorContext, "getApplicationContext(...)");
                ConnectivityMonitor.instance = new ConnectivityMonitor(monitorContext);
            }
        }
        // NfcState is given this activity; onNewIntent later emits scanned tag IDs into its
        // primaryEvents.
        this.nfcManager = new NfcState(this);
        this.agentLogger = new AgentLogger();
        AgentLogger agentLogger = this.agentLogger;
        if (agentLogger != null) {
            AppLifecycleReporter diagAgent = new AppLifecycleReporter(agentLogger);
            this.appLifecycleReporter = diagAgent;
            // When readDeviceInfo returns null, APP_CREATED is logged with an empty message
            // instead of JSON.
            DeviceAdvancedDiagnosticsInfo deviceInfo = diagAgent.readDeviceInfo();
            String encodedInfo = deviceInfo != null ? Json.Default.encodeToString((KSerializer) DeviceAdvancedDiagnosticsInfo.Companion.serializer(), deviceInfo) : null;
            AgentLogger.logMessage(encodedInfo == null ? "" : encodedInfo, AgentMessageType.APP_CREATED);
            DispatchingLambda content = new DispatchingLambda(1, this);
            // The content lambda is wrapped as a tracked composable under a fixed key.
            ComposableLambda composable = ComposableLambdaKt.composableLambdaInstance(-907392346, true, content);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // If the content frame's first child is already a ComposeView, it is reused with the
            // new content and the rest of the setup is skipped.
            View childAt = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
            if (childAt instanceof ComposeView) {
                ComposeView composeView = (ComposeView) childAt;
                composeView.setParentCompositionContext(null);
                composeView.setContent((Function2) composable);
                return;
            }
            // Otherwise a new ComposeView is created. The decor view gets this activity as its
            // lifecycle, ViewModel store and saved-state owner wherever none is set yet, since
            // ComposeView looks these up on the view tree when it attaches.
            ComposeView composeView2 = new ComposeView(this);
            composeView2.setParentCompositionContext(null);
            composeView2.setContent((Function2) composable);
            View decorView2 = getWindow().getDecorView();
            if (ViewTreeLifecycleOwner.get(decorView2) == null) {
                ViewTreeLifecycleOwner.set(decorView2, this);
            }
            if (ViewTreeViewModelStoreOwner.get(decorView2) == null) {
                decorView2.setTag(R.id.view_tree_view_model_store_owner, this);
            }
            if (ViewTreeSavedStateRegistryOwner.get(decorView2) == null) {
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
        // The fragment controller gets the first chance to create the view, and a null result
        // falls back to the framework.
        View view = this.fragmentController.onCreateView(parent, name, context, attrs);
        return view == null ? super.onCreateView(parent, name, context, attrs) : view;
    }

    @Override
    public final void onDestroy() {
        // Only a real finish reports the close and stops the service; a restart for a
        // configuration change leaves both alone.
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
        // For feature id 6, an item the framework did not handle goes to the fragments'
        // context-item handlers; any other feature returns false.
        if (featureId == 6) {
            return this.fragmentController.dispatchContextItemSelected(item);
        }
        return false;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        NfcState nfcState = this.nfcManager;
        if (nfcState != null) {
            // From API 33 the typed getParcelableExtra is used; older releases use the untyped
            // form with a cast.
            Tag tag = Build.VERSION.SDK_INT >= 33 ? intent.getParcelableExtra("android.nfc.extra.TAG", Tag.class) : (Tag) intent.getParcelableExtra("android.nfc.extra.TAG");
            if (tag != null) {
                byte[] id = tag.getId();
                if (id != null) {
                    // Builds the ID as lowercase hex with two digits per byte: b & 255 turns byte
                    // -95 into 161, which gives "a1", and byte 4 gives "4", padded to "04".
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
                        int i5 = b & 255;
                        CharsKt.checkRadix(16);
                        String num = Integer.toString(i5, 16);
                        Intrinsics.checkNotNullExpressionValue(num, "toString(...)");
                        sb.append((CharSequence) StringsKt.padStart(num, 2, '0'));
                    }
                    sb.append((CharSequence) "");
                    String sb2 = sb.toString();
                    // tryEmit never suspends and its boolean result is ignored, so an ID the flow
                    // cannot take at once is not delivered.
                    nfcState.primaryEvents.tryEmit(sb2);
                    return;
                }
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("nfcManager");
        throw null;
    }

    @Override
    public final void onPause() {
        // The framework and the fragments pause before APP_INACTIVE is logged.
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
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        this.fragmentController.dispatchResume();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        this.fragmentController.noteStateNotSaved();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        // The framework resumes here; ON_RESUME and the fragment resume follow later in
        // onPostResume.
        dispatchResume();
        AppLifecycleReporter reporter = this.appLifecycleReporter;
        if (reporter != null) {
            AgentLogger.logMessage("", AgentMessageType.APP_ACTIVE);
            // readDeviceInfo is called on each resume. A hardware-buttons result is logged only
            // when the info and its id are present and the result is PASS, DAMAGED or SKIPPED.
            DeviceAdvancedDiagnosticsInfo deviceInfo = reporter.readDeviceInfo();
            if (deviceInfo != null) {
                String id = deviceInfo.id;
                if (id != null) {
                    TestResult hardwareButtons = deviceInfo.hardwareButtons;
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
        // Order: state is marked unsaved before super.onStart, dispatchActivityCreated runs on the
        // first start only, pending fragment transactions run, and then the registry and the
        // fragments move to STARTED.
        FragmentController controller = this.fragmentController;
        controller.noteStateNotSaved();
        super.onStart();
        this.stopped = false;
        if (!this.created) {
            this.created = true;
            controller.dispatchActivityCreated();
        }
        controller.execPendingActions();
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        controller.dispatchStart();
    }

    public final void onStateNotSaved() {
        this.fragmentController.noteStateNotSaved();
    }

    @Override
    public final void onStop() {
        // Fragments are lowered to CREATED with the same walk used on state save before
        // dispatchStop, and the registry reports ON_STOP last.
        super.onStop();
        this.stopped = true;
        FragmentController fragmentController;
        do {
            fragmentController = this.fragmentController;
        } while (markFragmentsCreated(fragmentController.getSupportFragmentManager()));
        fragmentController.dispatchStop();
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    /**
     * The fragments pause before the registry reports ON_PAUSE, the reverse of the order in
     * onPostResume.
     */
    public final void dispatchPause() {
        super.onPause();
        this.resumed = false;
        this.fragmentController.dispatchPause();
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    /**
     * Pending fragment transactions run after the framework's resume; the fragments themselves are
     * resumed later, in onPostResume.
     */
    public final void dispatchResume() {
        FragmentController controller = this.fragmentController;
        controller.noteStateNotSaved();
        super.onResume();
        this.resumed = true;
        controller.execPendingActions();
    }

    @Override
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        // This form has no parent view, so the fragment controller is passed null for it.
        View view = this.fragmentController.onCreateView(null, name, context, attrs);
        return view == null ? super.onCreateView(name, context, attrs) : view;
    }
}
