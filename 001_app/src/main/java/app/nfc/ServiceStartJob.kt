/*
 * Suspending jobs for the NFC scan: one feeds lordeTor into a TestUpdateFlow, the others each emit
 * one event.
 */
package app.nfc

import app.devicecheck.TestUpdateFlow

class ServiceStartJob(private val model: NfcScanViewModel) {

    suspend fun collectTestUpdates() {
        model.lordeTor.collect(TestUpdateFlow(17, model))
    }

    suspend fun emitEvent() {
        model.events.emit(NfcEvent)
    }

    suspend fun emitStartEvent() {
        model.events.emit(NfcStartEvent)
    }
}
