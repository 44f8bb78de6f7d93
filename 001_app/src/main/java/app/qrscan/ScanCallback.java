/*
 * One-argument callback whose variant picks the action on the owning ScanViewModel: variant 0
 * stores the received ScanEvent in scanEvent, variant 1 takes a non-null string and records a PASS
 * through applyEvent, and any other variant writes a Boolean into the state's
 * permissionCameraGranted.
 */
package app.qrscan;

import app.camera3.ScanEvent;

import diagnostic.model.TestResult;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ScanCallback implements Function1 {

    public final int variant;
    public final ScanViewModel owner;

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                ScanEvent it = (ScanEvent) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                ScanViewModel scanViewModel = this.owner;
                scanViewModel.getClass();
                scanViewModel.scanEvent = it;
                break;
            case 1:
                Intrinsics.checkNotNullParameter((String) obj, "it");
                this.owner.applyEvent(TestResult.PASS);
                break;
            default:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                MutableStateFlow stateBox = this.owner._state;
                while (true) {
                    ScanState scanState = (ScanState) stateBox.getValue();
                    // Mask 111 leaves only bit 16 clear, so permissionCameraGranted alone takes
                    // booleanValue; the loop retries until the compare-and-set sees no concurrent
                    // change.
                    if (stateBox.compareAndSet(scanState, ScanState.copy(scanState, null, false, false, booleanValue, false, 111))) {
                        break;
                    }
                }
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }

    public ScanCallback(ScanViewModel scanViewModel, int i) {
        this.variant = i;
        this.owner = scanViewModel;
    }
}
