/*
 * Holds the context, a lazily created manager and a state flow of Bluetooth events. Kotlin's lazy
 * defaults to synchronized mode, so the manager is made once even if threads race. eventFlow keeps
 * only the latest event and drops one equal to its current value.
 */
package app.connection;

import android.content.Context;

import app.bluetooth.BluetoothAdapterProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Source of Bluetooth events: BluetoothStateListener posts each event, a Pair of its
 * BluetoothEventType and BluetoothDeviceInfo, to eventFlow (null until the first).
 * managerHolder fetches the BluetoothManager from context on first use (BluetoothAdapterProvider 0).
 */
public final class BluetoothSource {
    public final Context context;
    public final Lazy managerHolder;
    public final MutableStateFlow eventFlow = StateFlowKt.MutableStateFlow(null);

    public BluetoothSource(Context context) {
        this.context = context;
        this.managerHolder = LazyKt.lazy(new BluetoothAdapterProvider(this, 0));
    }
}
