/*
 * Lists the four Bluetooth event kinds: a device's link changing and the adapter switching power.
 */
package app.events;

/** What a Bluetooth event tells (BluetoothStateListener): a device connected or disconnected, the adapter on or off. */
public enum BluetoothEventType {
    DEVICE_CONNECTED,
    DEVICE_DISCONNECTED,
    BLUETOOTH_ENABLED,
    BLUETOOTH_DISABLED
}
