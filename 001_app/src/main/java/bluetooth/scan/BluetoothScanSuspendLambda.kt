/*
 * Runs one of five view model actions picked by kind: kind 0 collects lordeTor into a
 * TestUpdateFlow, kinds 1 and 2 emit ContinueEvent or RetryEvent to scanResults, kind 3 scans for
 * Bluetooth devices, and any other kind runs the timed scan test. The test waits five seconds,
 * runs a kind 3 instance under the view model's timeout, and ends through stopAndReset with PASS
 * only when the scan reports a device found.
 */
package bluetooth.scan

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.IntentFilter
import app.devicecheck.TestUpdateFlow
import app.util.AppUtils.isBluetoothReady
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import diagnostic.model.TestResult

class BluetoothScanSuspendLambda internal constructor(
    private val viewModel: DeviceTestViewModel,
    private val kind: Int
) : suspend (CoroutineScope) -> Any? {

    /**
     * The result is Any? so each kind can return its own type; runScanTest casts the kind 3 result
     * to Boolean.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        0 -> viewModel.lordeTor.collect(TestUpdateFlow(4, viewModel))
        1 -> viewModel.scanResults.emit(ContinueEvent)
        2 -> viewModel.scanResults.emit(RetryEvent)
        3 -> scan()
        else -> runScanTest()
    }

    private suspend fun runScanTest() {
        delay(5.seconds)
        try {
            // With timeoutMillis of 10000 the test ends at most about 15 s after start; on expiry
            // withTimeout cancels the scan and throws, which is reported as DAMAGED.
            val isFound = withTimeout(viewModel.timeoutMillis, BluetoothScanSuspendLambda(viewModel, 3)) as Boolean
            viewModel.stopAndReset(if (isFound) TestResult.PASS else TestResult.DAMAGED)
        } catch (e: TimeoutCancellationException) {
            e.printStackTrace()
            viewModel.stopAndReset(TestResult.DAMAGED)
        }
    }

    @SuppressLint("MissingPermission")
    private suspend fun scan(): Boolean = suspendCancellableCoroutine { continuation ->
        val checker = viewModel.bluetoothChecker
        // The isActive check makes only the first report resume the continuation, since resuming
        // twice would throw and found broadcasts can arrive for many devices.
        val onFinished: (Boolean) -> Unit = { found ->
            if (continuation.isActive) continuation.resume(found)
        }
        val onStatusChange: (ScanStatus) -> Unit = { }
        val context = checker.context
        println("Scan Finished Entry")
        if (!isBluetoothReady()) {
            Exception("Permission is not provided")
            if (continuation.isActive) continuation.resume(false)
        } else {
            try {
                // Drop receivers left over from an earlier scan
                checker.foundReceiver?.let { context.unregisterReceiver(it) }
                checker.stateReceiver?.let { context.unregisterReceiver(it) }
                // Kind 2 reports a Boolean through onFinished; kind 3 reports scan status to a
                // callback that ignores it.
                checker.foundReceiver = BluetoothReceiver({ found: Boolean -> onFinished(found) }, 2)
                checker.stateReceiver = BluetoothReceiver({ status: ScanStatus -> onStatusChange(status) }, 3)

                val filter = IntentFilter()
                filter.addAction(BluetoothDevice.ACTION_FOUND)
                filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
                filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
                // Both receivers are registered for the same three actions.
                context.registerReceiver(checker.foundReceiver, filter)
                context.registerReceiver(checker.stateReceiver, filter)

                val bluetoothAdapter: BluetoothAdapter? = checker.adapter
                // With a null adapter no discovery starts, so the wait lasts until the caller's
                // timeout cancels it.
                bluetoothAdapter?.startDiscovery()
            } catch (e: Exception) {
                onStatusChange(ScanStatus.IDLE)
                IOException("Bluetooth Scan Failed", e)
                if (continuation.isActive) continuation.resume(false)
            }
        }
        // Lets the view model react when the waiting coroutine is cancelled, such as by
        // withTimeout in runScanTest.
        continuation.invokeOnCancellation { viewModel.onScanCancelled() }
    }
}
