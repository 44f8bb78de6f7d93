package app.device;

import android.app.Activity;
import android.nfc.NfcAdapter;

import com.ralrovio.adcentral.diagnostic.mobile.MainActivity;

import flow.EventFlow;
import flow.SharedFlowKt;

public final class NfcState {
    public final EventFlow events;
    public final EventFlow primaryEvents;
    public final MainActivity mainActivity;
    public Activity activity;
    public NfcAdapter nfcAdapter;

    public NfcState(MainActivity activity) {
        super();
        this.mainActivity = activity;
        this.primaryEvents = SharedFlowKt.mutableSharedFlow(0, 1, null, 4);
        // Both fields refer to one flow, so anything emitted on primaryEvents is seen through
        // events.
        this.events = this.primaryEvents;
    }
}
