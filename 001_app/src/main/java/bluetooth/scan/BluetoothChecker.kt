/*
 * Holds what a Bluetooth discovery run needs. BluetoothChecker resolves the adapter on first use
 * and keeps the run's two receivers so that unregister can drop both. BluetoothReceiver turns
 * discovery broadcasts into the values its callback receives.
 */
package bluetooth.scan

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.bluetooth.BluetoothAdapterFactory
import app.bluetooth.BluetoothManagerFactory

/** Sent when the Bluetooth result is stored: the result screen opens. */
object ContinueEvent

/** Sent to run the Bluetooth test again. */
object RetryEvent

/** The discovery state the scan receivers report. */
enum class ScanStatus { IDLE, SCANNING }

/** The device's Bluetooth adapter, and the receivers of the running scan. */
@Suppress("UNCHECKED_CAST")
class BluetoothChecker(@JvmField val context: Context) {
    /**
     * Both the manager and the adapter are resolved lazily, so no system service is touched until
     * adapter is first read. by lazy synchronizes by default, so the factory runs only once.
     */
    val adapter: BluetoothAdapter? by lazy(BluetoothAdapterFactory(lazy(BluetoothManagerFactory(context, 0)), 0) as () -> BluetoothAdapter?)
    var foundReceiver: BroadcastReceiver? = null
    var stateReceiver: BroadcastReceiver? = null

    /** Drops the scan's receivers. */
    fun unregister() {
        foundReceiver?.let { context.unregisterReceiver(it) }
        stateReceiver?.let { context.unregisterReceiver(it) }
        // Nulling both after unregistering makes a repeated call do nothing. This matters because
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        foundReceiver = null
        stateReceiver = null
    }
}

/**
 * Discovery broadcasts: kind 2 reports true for a found device and false when discovery finishes;
 * any other kind reports SCANNING when discovery starts and IDLE when it finishes.
 */
class BluetoothReceiver(private val callback: Function1<Nothing, Unit>, private val kind: Int) : BroadcastReceiver() {
    @Suppress("UNCHECKED_CAST")
    override fun onReceive(context: Context, intent: Intent) {
        // The callback is declared with a Nothing parameter, so it is cast to take Any. This lets
        // one receiver pass either a Boolean or a ScanStatus.
        val report = callback as (Any) -> Unit
        when (intent.action) {
            BluetoothDevice.ACTION_FOUND -> if (kind == 2) report(true)
            BluetoothAdapter.ACTION_DISCOVERY_STARTED -> if (kind != 2) report(ScanStatus.SCANNING)
            // Both kinds react to discovery ending, so each receiver learns that the run is over.
            BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> report(if (kind == 2) false else ScanStatus.IDLE)
        }
    }
}
