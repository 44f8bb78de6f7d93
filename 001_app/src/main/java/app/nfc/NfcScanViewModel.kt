/*
 * Runs the NFC test. startNfcScan routes tag intents to the main activity and collects the ids
 * that nfcState publishes. finish stops the scan, stores, logs and saves the result, then
 * announces it on events. scanJob is the single running collector, shared by startNfcScan and
 * finish so either can cancel it. The init launch keeps ServiceStartJob's update collection alive
 * for the model's whole life.
 */
package app.nfc

import android.app.PendingIntent
import android.content.Intent
import android.nfc.NfcAdapter
import app.activation.UtilRepository
import app.device.AgentLogger
import app.device.NfcState
import app.repository.DeviceRepository
import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import diagnostic.model.DeviceTestItem
import diagnostic.model.TestResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import nfc.NfcScanState

/** The event the NFC test sends when its result is stored. */
object NfcEvent

/** The event the NFC test sends when its scan starts. */
object NfcStartEvent

/**
 * Screen model of the NFC test: the activity's reader hands the id of a tag held to the device
 * (MainActivity.onNewIntent, through [nfcState]); any non-empty id passes the test.
 */
class NfcScanViewModel(
    private val id: String,
    val lordeTor: MutableStateFlow<List<DeviceTestItem>>,
    private val nfcState: NfcState,
    private val utilRepository: UtilRepository,
    deviceRepository: DeviceRepository,
    @Suppress("unused") private val agentLogger: AgentLogger,
) : StateScreenModel<NfcScanState>(
    NfcScanState(DeviceTestItem(null, null, false, null, null, null, null, 255), deviceRepository.isTablet(), deviceRepository.isAndroid(), null, false, null)
) {
    /**
     * No replay, so an event emitted while no screen collects is lost.
     */
    val events = MutableSharedFlow<Any>()
    private var scanJob: Job? = null

    init {
        screenModelScope.launch { ServiceStartJob(this@NfcScanViewModel).collectTestUpdates() }
    }

    /** The state flow, for TestUpdateFlow (StateScreenModel keeps it protected). */
    val stateFlow: MutableStateFlow<NfcScanState> get() = mutableState

    fun clearTag() {
        mutableState.value = NfcScanState.copy(state.value, null, false, false, null, false, null, 55)
    }

    /** Sends the activity's tags to it (foreground dispatch) and waits for a tag id. */
    fun startNfcScan() {
        val activity = nfcState.mainActivity
        nfcState.nfcAdapter = NfcAdapter.getDefaultAdapter(activity)
        // The intent reopens the same activity class with SINGLE_TOP, so the tag reaches the
        // running instance. FLAG_MUTABLE lets the system add the tag extras, and null filters
        // dispatch every tag. Without NFC hardware the adapter is null and nothing is enabled.
        nfcState.nfcAdapter?.enableForegroundDispatch(
            activity,
            PendingIntent.getActivity(activity, 0, Intent(activity, activity.javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE),
            null,
            null,
        )
        mutableState.value = NfcScanState.copy(state.value, null, false, false, null, true, null, 47)
        // Cancels any earlier scan, so a second start never leaves two collectors.
        scanJob?.cancel()
        scanJob = screenModelScope.launch {
            ServiceStartJob(this@NfcScanViewModel).emitStartEvent()
            nfcState.events.collect { tag ->
                mutableState.value = NfcScanState.copy(state.value, null, false, false, tag, false, null, 55)
                // An empty id is shown but does not finish the test; collection goes on.
                if (tag.isNotEmpty()) finish(TestResult.PASS)
            }
        }
    }

    /** Stops the scan, stores [result] on the current test, logs and saves it, then sends the finished event. */
    fun finish(result: TestResult) {
        // finish is also called from inside scanJob. The cancel takes effect only at the job's
        // next suspension, so the rest of finish still runs.
        nfcState.nfcAdapter?.disableForegroundDispatch(nfcState.mainActivity)
        scanJob?.cancel()
        mutableState.value = NfcScanState.copy(state.value, DeviceTestItem.`copy$default`(state.value.currentTest, false, result, 247), false, false, null, false, null, 46)
        // Read back after the write, so the log and the save see the stored result.
        val test = state.value.currentTest
        AgentLogger.logTestResult(id, test.test, test.result)
        utilRepository.saveTestResult(id, test.test, test.result)
        screenModelScope.launch { ServiceStartJob(this@NfcScanViewModel).emitEvent() }
    }
}
