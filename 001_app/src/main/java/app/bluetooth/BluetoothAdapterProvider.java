/*
 * Supplies Bluetooth objects from a BluetoothSource: kind 0 looks up the BluetoothManager system
 * service through the source's context, and any other kind returns the adapter of the manager held
 * in the source's Lazy.
 */
package app.bluetooth;

import kotlin.Lazy;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import kotlin.jvm.functions.Function0;

import app.connection.BluetoothSource;

public final class BluetoothAdapterProvider implements Function0 {
    public final int kind;
    public final BluetoothSource source;

    public BluetoothAdapterProvider(BluetoothSource bluetoothSource, int i10) {
        this.kind = i10;
        this.source = bluetoothSource;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (BluetoothManager) ((Context) this.source.context).getSystemService(BluetoothManager.class);
            default:
                BluetoothManager bluetoothManager = (BluetoothManager) ((Lazy) this.source.managerHolder).getValue();
                // A missing manager gives a null adapter instead of throwing, so callers must
                // handle null.
                if (bluetoothManager != null) {
                    return bluetoothManager.getAdapter();
                }
                return null;
        }
    }
}
