/*
 * Supplies the BluetoothAdapter of a BluetoothManager held in a Lazy; both branches do the same
 * thing, so getValue() yields the manager, which getAdapter() is then called on.
 */
package app.bluetooth;

import kotlin.Lazy;

import android.bluetooth.BluetoothManager;

import kotlin.jvm.functions.Function0;

public final class BluetoothAdapterFactory implements Function0 {
    public final int kind;
    public final Lazy managerHolder;

    public BluetoothAdapterFactory(Lazy featureHolder, int i10) {
        this.kind = i10;
        this.managerHolder = featureHolder;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ((BluetoothManager) this.managerHolder.getValue()).getAdapter();
            default:
                return ((BluetoothManager) this.managerHolder.getValue()).getAdapter();
        }
    }
}
