package app.connection;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Source of Bluetooth events: BluetoothStateListener posts each event, a Pair of its
 * BluetoothEventType and BluetoothDeviceInfo, to eventFlow (null until the first).
 */
public final class BluetoothSource {
    public final MutableStateFlow eventFlow = StateFlowKt.MutableStateFlow(null);
}
