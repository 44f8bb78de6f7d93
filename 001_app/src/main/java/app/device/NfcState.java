/*
 * Holds NFC-related state for the main activity: a shared flow with no replay and a one-element
 * buffer that suspends emitters when full, exposed a second time as events. The activity and
 * adapter fields start out null.
 */
package app.device;

import android.app.Activity;
import android.nfc.NfcAdapter;

import com.ralrovio.adcentral.diagnostic.mobile.MainActivity;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class NfcState {
    public final MutableSharedFlow<String> events;
    public final MutableSharedFlow<String> primaryEvents;
    public final MainActivity mainActivity;
    public Activity activity;
    public NfcAdapter nfcAdapter;

    public NfcState(MainActivity activity) {
        super();
        this.mainActivity = activity;
        this.primaryEvents = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);
        this.events = this.primaryEvents;
    }
}
