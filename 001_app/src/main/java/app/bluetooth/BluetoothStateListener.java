/*
 * Turns Bluetooth callbacks into events on a BluetoothSource's shared eventFlow. Each instance is
 * bound to one source and one kind, and each call logs a line to standard output and replaces the
 * flow's current value with a new Pair. A state flow keeps only its latest value, so a collector
 * that reads slowly sees only the newest event.
 */
package app.bluetooth;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.connection.BluetoothSource;

import app.events.BluetoothEventType;

import kotlin.jvm.functions.Function1;

/**
 * Kind 0 reports a connected device and kind 1 a disconnected one. Any other kind takes a Boolean
 * adapter state. Each posts a Pair of event type and device info to source.eventFlow and
 * returns Unit.
 */
public final class BluetoothStateListener implements Function1 {
    public final int kind;
    public final BluetoothSource source;

    public BluetoothStateListener(BluetoothSource bluetoothSource, int i10) {
        this.kind = i10;
        this.source = bluetoothSource;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                BluetoothDeviceInfo bluetoothDeviceInfo = (BluetoothDeviceInfo) obj;
                // Kotlin's check throws NullPointerException, naming "it", for a null info before
                // anything is logged or posted.
                Intrinsics.checkNotNullParameter(bluetoothDeviceInfo, "it");
                System.out.println((Object) "BluetoothState connected");
                MutableStateFlow mutableStateFlow = (MutableStateFlow) this.source.eventFlow;
                BluetoothEventType bluetoothEventType = BluetoothEventType.DEVICE_CONNECTED;
                Pair brandEntry = new Pair(bluetoothEventType, bluetoothDeviceInfo);
                mutableStateFlow.getClass();
                // MutableStateFlow ignores a value equal to its current one, and Pair equality
                // goes through BluetoothDeviceInfo.equals, which compares only UUID strings; two
                // DEVICE_CONNECTED events in a row for devices with identical UUID lists reach
                // collectors once.
                mutableStateFlow.setValue(brandEntry);
                break;
            case 1:
                BluetoothDeviceInfo bluetoothDeviceInfo2 = (BluetoothDeviceInfo) obj;
                Intrinsics.checkNotNullParameter(bluetoothDeviceInfo2, "it");
                System.out.println((Object) "BluetoothState Disconnceted");
                MutableStateFlow mutableStateFlow2 = (MutableStateFlow) this.source.eventFlow;
                BluetoothEventType bluetoothEventType2 = BluetoothEventType.DEVICE_DISCONNECTED;
                Pair brandEntry2 = new Pair(bluetoothEventType2, bluetoothDeviceInfo2);
                mutableStateFlow2.getClass();
                // The same equality rule applies: a disconnect equal to the current value is not
                // emitted again.
                mutableStateFlow2.setValue(brandEntry2);
                break;
            default:
                MutableStateFlow mutableStateFlow3 = (MutableStateFlow) this.source.eventFlow;
                // The argument must be a non-null Boolean: null fails on unboxing, and any other
                // type fails on the cast.
                boolean zBooleanValue = ((Boolean) obj).booleanValue();
                System.out.println((Object) "BluetoothState ");
                if (zBooleanValue) {
                    // Adapter events carry an info built from no device, so both its address and
                    // UUID string are empty; an ENABLED that follows an ENABLED compares equal and
                    // is not emitted again.
                    BluetoothDeviceInfo bluetoothDeviceInfo3 = new BluetoothDeviceInfo(null);
                    BluetoothEventType bluetoothEventType3 = BluetoothEventType.BLUETOOTH_ENABLED;
                    Pair brandEntry3 = new Pair(bluetoothEventType3, bluetoothDeviceInfo3);
                    mutableStateFlow3.getClass();
                    mutableStateFlow3.setValue(brandEntry3);
                } else {
                    BluetoothDeviceInfo bluetoothDeviceInfo4 = new BluetoothDeviceInfo(null);
                    BluetoothEventType bluetoothEventType4 = BluetoothEventType.BLUETOOTH_DISABLED;
                    Pair brandEntry4 = new Pair(bluetoothEventType4, bluetoothDeviceInfo4);
                    mutableStateFlow3.getClass();
                    mutableStateFlow3.setValue(brandEntry4);
                }
                // This branch returns directly, while the connect and disconnect branches break
                // and return Unit below.
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
