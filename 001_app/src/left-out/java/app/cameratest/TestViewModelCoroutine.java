/*
 * Runs one of three small coroutine bodies against a CameraTestViewModel, picked by index. invoke
 * builds a fresh instance for the given continuation through create, which keeps the same index
 * and view model, and then starts it with Unit. Index 0 refreshes the individual test list from
 * the view model's individualLordeTor flow. Index 1 resets the capture fields of the state.
 */
package app.cameratest;

import base.Unit;
import H5.Continuation;
import continuations.ContinuationImpl;
import functions.Function2;
import camera.core.RegexFinder;
import scope.CoroutineScope;
import flow.MutableStateFlow;

import java.util.List;

public final class TestViewModelCoroutine extends ContinuationImpl implements Function2 {
    public final int index;
    public final CameraTestViewModel viewModel;

    public TestViewModelCoroutine(CameraTestViewModel cameraTestViewModel, Continuation continuation, int i) {
        super(2, continuation);
        this.index = i;
        this.viewModel = cameraTestViewModel;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int i = this.index;
        CoroutineScope p12 = (CoroutineScope) p1; Continuation p22 = (Continuation) p2;
        switch (i) {
            case 0:
                // Every branch runs a fresh instance from create, so a new continuation object
                // handles each call rather than this one.
                return ((TestViewModelCoroutine) create(p22, p12)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((TestViewModelCoroutine) create(p22, p12)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((TestViewModelCoroutine) create(p22, p12)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        switch (this.index) {
            case 0:
                return new TestViewModelCoroutine(this.viewModel, continuation, 0);
            case 1:
                return new TestViewModelCoroutine(this.viewModel, continuation, 1);
            default:
                return new TestViewModelCoroutine(this.viewModel, continuation, 2);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.index) {
            case 0:
                RegexFinder.throwOnFailure(obj);
                CameraTestViewModel cameraTestViewModel = this.viewModel;
                // Reads the flow's value once, at the moment the body runs, and hands it to
                // updateIndividualTests, which rebuilds the list and the current individual item.
                cameraTestViewModel.updateIndividualTests((List) ((MutableStateFlow) cameraTestViewModel.individualLordeTor).getValue());
                return Unit.INSTANCE;
            case 1:
                RegexFinder.throwOnFailure(obj);
                MutableStateFlow mutableStateFlow2 = this.viewModel.state;
                while (true) {
                    Object value = mutableStateFlow2.getValue();
                    // Mask 255 keeps every field covered by bits 1 to 128 and takes the arguments
                    // for bits 256 and 512, so showCapture becomes false and imageResult becomes
                    // null. The loop retries until compareAndSet succeeds against concurrent
                    // updates.
                    if (mutableStateFlow2.compareAndSet(value, TestState.copy((TestState) value, null, null, null, false, false, null, false, false, null, 255))) {
                        break;
                    }
                }
                return Unit.INSTANCE;
            default:
                RegexFinder.throwOnFailure(obj);
                this.viewModel.getClass();
                return Unit.INSTANCE;
        }
    }
}
