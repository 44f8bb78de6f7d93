/*
 * Tracks the device location and shows it on an osmdroid map inside Compose. The constructor
 * starts fused location updates on the calling thread's looper and writes each fix into
 * locationState, so it must run on a looper thread with a context that is a LifecycleOwner.
 * Content loads the map configuration in a launched effect and builds one remembered MapView. When
 * fine-location permission is granted, it centres that map on the last known location, and it
 * hosts the map through AndroidView. The update stream and the last-location callback both write
 * the same state.
 */
package app.device;

import app.coroutines.DispatchingLambda;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.TaskExecutors;

import diagnostic.model.LocationData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

import java.util.Objects;

public final class LocationMapView {
    /**
     * Null until the first fix arrives; each fix replaces the value with a new latitude and
     * longitude pair.
     */
    public final MutableStateFlow<LocationData> locationState;

    public LocationMapView(Context context) {
        FusedLocationProviderClient locationClients = LocationServices.getFusedLocationProviderClient(context);

        this.locationState = StateFlowKt.MutableStateFlow(null);

        // High accuracy (100), every 2000 ms; the update delay stays at 0 or more, so 2000 stays
        // 2000.
        LocationRequest request = new LocationRequest.Builder(100, 2000L)
                .setMinUpdateIntervalMillis(2000L)
                .setMaxUpdateDelayMillis(Math.max(0L, 2000L))
                .setWaitForAccurateLocation(true)
                .build();

        // Each update is published as the current location.
        LocationListener listener = location -> this.locationState.setValue(new LocationData(location.getLatitude(), location.getLongitude()));

        // Looper.myLooper is null on a thread without a looper; requireNonNull turns that into an
        // exception before any updates are requested.
        Looper myLooper = Looper.myLooper();
        Objects.requireNonNull(myLooper, "invalid null looper");

        locationClients.requestLocationUpdates(request, listener, myLooper);
        // The updates stop when the activity that shows the map is destroyed.
        ((LifecycleOwner) context).getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner owner) {
                locationClients.removeLocationUpdates(listener);
            }
        });
    }

    /**
     * $dirty gets 4 when this differs from what the composer last saw and 2 otherwise, merged with
     * the caller's $changed bits. When the low two bits equal 2, nothing relevant has changed, so
     * shouldExecute may skip the body and the group ends through skipToGroupEnd.
     */
    public final void Content(int $changed, Composer composer) {
        composer = composer.startRestartGroup(1458585190);
        int $dirty = (composer.changed(this) ? 4 : 2) | $changed;
        if (composer.shouldExecute(($dirty & 3) != 2, $dirty & 1)) {
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            boolean contextChanged = composer.changed(context);
            Object o1 = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // The map configuration is loaded again only when the context changes or nothing is
            // remembered yet.
            if (contextChanged || o1 == empty) {
                o1 = (Function2) (scope, continuation) -> {
                    // Loads the map configuration from the package's default preferences file,
                    // or stores the defaults on first run; the user agent is the package name.
                    SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
                    Configuration.getInstance().load(context, preferences);
                    Configuration.getInstance().setUserAgentValue(context.getPackageName());
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(o1);
            }
            // Keyed on Unit, the effect starts once when Content enters the composition and is not
            // restarted when a new lambda is remembered.
            EffectsKt.LaunchedEffect(Unit.INSTANCE, (Function2) o1, composer, 6);
            Object wrappedFactory = composer.rememberedValue();
            // The map is built only when nothing is remembered in this slot. Later recompositions
            // reuse the same view, so its zoom of 15, tile source and overlays persist.
            if (wrappedFactory == empty) {
                MapView createdMap = new MapView(context);
                wrappedFactory = createdMap;
                createdMap.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                createdMap.setTileSource(TileSourceFactory.DEFAULT_TILE_SOURCE);
                createdMap.setMultiTouchControls(true);
                createdMap.setUseDataConnection(true);
                createdMap.getController().setZoom(15.0);
                // A result of 0 is PackageManager.PERMISSION_GRANTED; without the permission no
                // last-location lookup is made, and this code does not move the map.
                if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    MapView mapView = createdMap;
                    // The callback runs on the main thread because it moves the map and changes
                    // its overlays.
                    LocationServices.getFusedLocationProviderClient(context).getLastLocation().addOnSuccessListener(TaskExecutors.MAIN_THREAD, location -> showLocation(mapView, location));
                }
                composer.updateRememberedValue(wrappedFactory);
            }
            MapView mapView = (MapView) wrappedFactory;
            Modifier modifier = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
            boolean mapChanged = composer.changed(mapView);
            Object viewFactory = composer.rememberedValue();
            if (mapChanged || viewFactory == empty) {
                // The factory returns the already built map, so AndroidView hosts that remembered
                // view instead of creating a new one.
                viewFactory = (Function1<Context, MapView>) ignored -> mapView;
                composer.updateRememberedValue(viewFactory);
            }
            AndroidView_androidKt.AndroidView((Function1) viewFactory, modifier, null, composer, 48, 4);
        }
        else {
            composer.skipToGroupEnd();
        }
        // A restart scope is present only when this group may need to run again; the lambda given
        // to it lets the runtime rerun Content alone with the same $changed bits.
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((Function2) new DispatchingLambda($changed, 27, this));
        }
    }

    /**
     * The last known location: published as the current one, then the map moves there and shows
     * one "My Location" pin. A null location leaves the state, the map position and the overlays
     * untouched.
     */
    private void showLocation(MapView mapView, Location location) {
        if (location != null) {
            this.locationState.setValue(new LocationData(location.getLatitude(), location.getLongitude()));
            GeoPoint point = new GeoPoint(location.getLatitude(), location.getLongitude());
            mapView.getController().animateTo(point);
            // Remove any previous location pin
            mapView.getOverlays().removeIf(overlay -> overlay instanceof Marker);
            // Exactly one pin exists after this, because every earlier pin was removed above.
            Marker marker = new Marker(mapView);
            marker.setPosition(point);
            marker.setAnchor(0.5F, 1.0F);
            marker.setTitle("My Location");
            mapView.getOverlays().add(marker);
            mapView.invalidate();
        }
    }
}
