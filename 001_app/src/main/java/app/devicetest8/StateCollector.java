/*
 * Applies values from the view model's collected flows to its screen state, with the behaviour
 * picked by kind. Kind 0 takes a list of DeviceTestItem and makes its first SPEAKER entry the
 * current test. Kind 1 passes the list of individual tests to updateLordeTor. Any other kind marks
 * the sound as finished. Each direct state change is a compareAndSet retry loop on the shared
 * mutableState, so an update made in between is re-read and kept, not overwritten.
 */
package app.devicetest8;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import diagnostic.model.DeviceTestItem;
import diagnostic.model.TestType;

import java.util.List;

public final class StateCollector implements FlowCollector<Object> {
    // 0 collects device tests, 1 individual tests, otherwise the sound-finished signal.
    public final int kind;
    public final TestViewModel viewModel;

    public StateCollector(TestViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object o, Continuation continuation) {
        switch (kind) {
            case 0:
                {
                    Iterable tests = (List) o;
                    MutableStateFlow mutableState = viewModel.mutableState;
                    Object expected;
                    TestScreenState current;
                    DeviceTestItem speakerTest;
                    // The search runs again on each retry, but it depends only on tests, so every
                    // pass finds the same entry. Mask 62 then keeps every field but currentTest,
                    // so a list with no SPEAKER entry resets the current test to an empty
                    // DeviceTestItem.
                    do {
                        expected = mutableState.getValue();
                        current = (TestScreenState) expected;
                        speakerTest = null;
                        for (Object item : tests) {
                            if (((DeviceTestItem) item).test == TestType.SPEAKER) {
                                speakerTest = (DeviceTestItem) item;
                                break;
                            }
                        }
                    } while (!mutableState.compareAndSet(expected,
                            TestScreenState.copy(current,
                                    speakerTest == null
                                            ? new DeviceTestItem(null, null, false, null, null, null, null, 255)
                                            : speakerTest,
                                    false, null, null, 0.0F, 62)));
                    return Unit.INSTANCE;
                }
            // Individual tests go straight to updateLordeTor, which filters them and re-selects
            // the current one.
            case 1:
                {
                    List tests = (List) o;
                    viewModel.updateLordeTor(tests);
                    return Unit.INSTANCE;
                }
            default:
                {
                    MutableStateFlow mutableState = viewModel.mutableState;
                    Object value;
                    // Mask 47 leaves bit 0x10 clear, so copy sets soundFinished to true and keeps
                    // the other five fields as they are.
                    while (!mutableState.compareAndSet(value = mutableState.getValue(),
                            TestScreenState.copy((TestScreenState) value, null, false, null, null, 0.0F, 47))) {}
                    return Unit.INSTANCE;
                }
        }
    }
}
