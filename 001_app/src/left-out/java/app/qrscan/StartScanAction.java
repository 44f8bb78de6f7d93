/*
 * Composable body chosen by variant: variant 0 asks for camera permission through
 * requestPermission, passing a callback over the owning ScanViewModel, and variant 1 shows
 * DeviceTestDialog for that model. invoke receives the composer and the changed-flags integer.
 */
package app.qrscan;

import app.ui2.ChangedFlagsKt;
import app.ui2.ComposerEmpty;
import app.ui2.UiComposer;

import app.ui4.ComponentsKt;

import app.util.DeviceTestComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import navigation.stack.ActionFunction;

public final class StartScanAction implements Function2 {

    // Selects which of the two bodies invoke runs (0 or 1).
    public final int variant;
    public final ScanViewModel owner;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        ((Integer) obj2).intValue();
        if (this.variant == 0) {
            int intValue = ((Integer) obj2).intValue();
            // The low two bits of the changed flags decide whether the body runs; when it is
            // skipped, skipToGroupEnd moves the composer past this group instead.
            if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                ScanViewModel scanViewModel = this.owner;
                boolean changedInstance = composer.changedInstance(scanViewModel);
                Object rememberedValue = composer.rememberedValue();
                // The callback is rebuilt only when the owner instance changed or nothing was
                // remembered yet; otherwise the remembered instance is reused across
                // recompositions.
                if (changedInstance || rememberedValue == ComposerEmpty.INSTANCE) {
                    rememberedValue = new ActionFunction(6, scanViewModel);
                    composer.updateRememberedValue(rememberedValue);
                }
                ComponentsKt.requestPermission((Function0) rememberedValue, null, composer, 0, 2);
                return Unit.INSTANCE;
            }
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        ((Integer) obj2).intValue();
        DeviceTestComposables.DeviceTestDialog(this.owner, composer, ChangedFlagsKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }

    /**
     * The int argument is not read; this constructor always selects variant 1.
     */
    public StartScanAction(ScanViewModel scanViewModel, int i) {
        this.variant = 1;
        this.owner = scanViewModel;
    }

    public StartScanAction(ScanViewModel scanViewModel) {
        this.variant = 0;
        this.owner = scanViewModel;
    }
}
