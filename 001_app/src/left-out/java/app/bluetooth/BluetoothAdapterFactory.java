package app.bluetooth;

import app.base.FeatureHolder;

import android.bluetooth.BluetoothManager;

import app.functions.Function0;

/**
 * Both kinds return the adapter of the held manager. There is no null check, so a null manager
 * throws NullPointerException.
 */
public final class BluetoothAdapterFactory implements Function0 {
    public final int kind;
    public final FeatureHolder managerHolder;

    public BluetoothAdapterFactory(FeatureHolder featureHolder, int i10) {
        this.kind = i10;
        this.managerHolder = featureHolder;
    }

    @Override
    public final Object create() {
        switch (this.kind) {
            case 0:
                return ((BluetoothManager) this.managerHolder.getValue()).getAdapter();
            default:
                return ((BluetoothManager) this.managerHolder.getValue()).getAdapter();
        }
    }
}
