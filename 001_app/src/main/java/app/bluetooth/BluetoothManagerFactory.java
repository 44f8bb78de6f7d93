/*
 * Looks up the BluetoothManager system service through the given Context; both kinds take the same
 * path and return whatever getSystemService gives back, which may be null.
 */
package app.bluetooth;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class BluetoothManagerFactory implements Function0 {
    public final int kind;
    public final Context context;

    public BluetoothManagerFactory(Context context, int i10) {
        this.kind = i10;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (BluetoothManager) this.context.getSystemService(BluetoothManager.class);
            default:
                return (BluetoothManager) this.context.getSystemService(BluetoothManager.class);
        }
    }
}
