package app.bluetooth;

import app.base.BrandEntry;
import app.base.Unit;

import app.checks.Intrinsics;

import app.flow.MutableStateFlow;

import app.connection.BluetoothSource;

import app.events.BluetoothEventType;

import app.functions.Function1;

/**
 * Kind 0 reports a connected device and kind 1 a disconnected one. Any other kind takes a Boolean
 * adapter state. Each posts a BrandEntry of event type and device info to source.eventFlow and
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
    public final Object onBluetoothEvent(Object obj) {
        switch (this.kind) {
            case 0:
                BluetoothDeviceInfo bluetoothDeviceInfo = (BluetoothDeviceInfo) obj;
                // The argument must be a BluetoothDeviceInfo, or the cast above throws.
                Intrinsics.e(bluetoothDeviceInfo, "it");
                System.out.println((Object) "BluetoothState connected");
                MutableStateFlow mutableStateFlow = (MutableStateFlow) this.source.eventFlow;
                BluetoothEventType bluetoothEventType = BluetoothEventType.DEVICE_CONNECTED;
                BrandEntry brandEntry = new BrandEntry(bluetoothEventType, bluetoothDeviceInfo);
                // Throws NullPointerException here if eventFlow is null, before anything is
                // emitted.
                mutableStateFlow.getClass();
                mutableStateFlow.emit(null, brandEntry);
                break;
            case 1:
                BluetoothDeviceInfo bluetoothDeviceInfo2 = (BluetoothDeviceInfo) obj;
                Intrinsics.e(bluetoothDeviceInfo2, "it");
                System.out.println((Object) "BluetoothState Disconnceted");
                MutableStateFlow mutableStateFlow2 = (MutableStateFlow) this.source.eventFlow;
                BluetoothEventType bluetoothEventType2 = BluetoothEventType.DEVICE_DISCONNECTED;
                BrandEntry brandEntry2 = new BrandEntry(bluetoothEventType2, bluetoothDeviceInfo2);
                mutableStateFlow2.getClass();
                mutableStateFlow2.emit(null, brandEntry2);
                break;
            default:
                MutableStateFlow mutableStateFlow3 = (MutableStateFlow) this.source.eventFlow;
                // A null argument throws NullPointerException on unboxing, and a non-Boolean fails
                // the cast.
                boolean zBooleanValue = ((Boolean) obj).booleanValue();
                System.out.println((Object) "BluetoothState ");
                if (zBooleanValue) {
                    // Enabled and disabled events carry info with no device. Its address is empty
                    // and it has no service UUIDs, so all such infos compare equal.
                    BluetoothDeviceInfo bluetoothDeviceInfo3 = new BluetoothDeviceInfo(null);
                    BluetoothEventType bluetoothEventType3 = BluetoothEventType.BLUETOOTH_ENABLED;
                    BrandEntry brandEntry3 = new BrandEntry(bluetoothEventType3, bluetoothDeviceInfo3);
                    mutableStateFlow3.getClass();
                    mutableStateFlow3.emit(null, brandEntry3);
                } else {
                    BluetoothDeviceInfo bluetoothDeviceInfo4 = new BluetoothDeviceInfo(null);
                    BluetoothEventType bluetoothEventType4 = BluetoothEventType.BLUETOOTH_DISABLED;
                    BrandEntry brandEntry4 = new BrandEntry(bluetoothEventType4, bluetoothDeviceInfo4);
                    mutableStateFlow3.getClass();
                    mutableStateFlow3.emit(null, brandEntry4);
                }
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
