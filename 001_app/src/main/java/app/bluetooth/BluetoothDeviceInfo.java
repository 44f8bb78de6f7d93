/*
 * Wraps a possibly null BluetoothDevice, with its address taken at construction. Equality, hashing
 * and the text form all rest on the device's service UUID list rendered as a string, so the
 * address and device identity play no part.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import java.util.Arrays;

public final class BluetoothDeviceInfo {
    public final String address;
    public final BluetoothDevice device;

    public BluetoothDeviceInfo(BluetoothDevice bluetoothDevice) {
        this.device = bluetoothDevice;
        String address = bluetoothDevice != null ? bluetoothDevice.getAddress() : null;
        // With no device, or a device with no address, the address is empty instead of null.
        this.address = address == null ? "" : address;
    }

    public final String getServiceUuids() {
        BluetoothDevice bluetoothDevice = this.device;
        ParcelUuid[] uuids = bluetoothDevice != null ? bluetoothDevice.getUuids() : null;
        // A null device, null UUIDs or an empty array all give an empty string, so such infos all
        // compare equal.
        if (uuids == null || uuids.length == 0) {
            return "";
        }
        return Arrays.toString(uuids);
    }

    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof BluetoothDeviceInfo) || !((BluetoothDeviceInfo) obj).getServiceUuids().equals(getServiceUuids())) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return getServiceUuids().hashCode();
    }

    public final String toString() {
        return getServiceUuids();
    }
}
