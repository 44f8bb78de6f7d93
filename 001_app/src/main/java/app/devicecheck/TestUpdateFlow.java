package app.devicecheck;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.game.GameViewModel;

import app.game.GameState;

import app.screen.watch.ScreenCounterState;

import app.screen.watch.WatchViewModel;

import diagnostic.model.DeviceTestItem;

import diagnostic.model.TestType;

import java.util.Iterator;
import java.util.List;

/**
 * One suspend callback whose behaviour is chosen by kind. The target must be the type that the
 * matching case casts it to, and res must be the value that case expects, or the cast throws
 * ClassCastException. The kinds of the screens in the build are here; the others wait under
 * src/left-out at the same path (README). None of them suspends, so it is a FlowCollector.
 */
public final class TestUpdateFlow implements FlowCollector<Object> {
    public final int kind;
    public final Object target;

    public TestUpdateFlow(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object emit(Object res, Continuation cont) {
        Iterable iterable;
        MutableStateFlow mutableStateFlow;
        Object value;
        DeviceTestItem match;
        switch (kind) {
            case 6:
                iterable = (List) res;
                mutableStateFlow = ((GameViewModel) target).getMutableStateFlow();
                // Same retry pattern, looking for DEAD_PIXEL and writing into the game state.
                do {
                    value = mutableStateFlow.getValue();
                    GameState currentState3 = (GameState) value;
                    Iterator iterator5 = iterable.iterator();
                    while (true) {
                        if (!iterator5.hasNext()) {
                            match = null;
                            break;
                        }
                        Object anyItem7 = iterator5.next();
                        DeviceTestItem it7 = (DeviceTestItem) anyItem7;
                        if (it7.test == TestType.DEAD_PIXEL) {
                            match = (DeviceTestItem) anyItem7;
                            break;
                        }
                    }
                    DeviceTestItem found = match;
                    if (found == null) {
                        found = new DeviceTestItem(null, null, false, null, null, null, null, 255);
                    }
                    if (mutableStateFlow.compareAndSet(value, GameState.copy$default(currentState3, found, 0, 0L, null, null, null, 0.0f, 126))) {
                        return Unit.INSTANCE;
                    }
                } while (true);
            case 7:
                iterable = (List) res;
                mutableStateFlow = ((WatchViewModel) target).getMutableState();
                // Same retry pattern, looking for DISPLAY_COLORS.
                do {
                    value = mutableStateFlow.getValue();
                    ScreenCounterState currentState4 = (ScreenCounterState) value;
                    Iterator iterator6 = iterable.iterator();
                    while (true) {
                        if (!iterator6.hasNext()) {
                            match = null;
                            break;
                        }
                        Object anyItem8 = iterator6.next();
                        DeviceTestItem it8 = (DeviceTestItem) anyItem8;
                        if (it8.test == TestType.DISPLAY_COLORS) {
                            match = (DeviceTestItem) anyItem8;
                            break;
                        }
                    }
                    DeviceTestItem found = match;
                    if (found == null) {
                        found = new DeviceTestItem(null, null, false, null, null, null, null, 255);
                    }
                    // Only currentTest is replaced.
                    if (mutableStateFlow.compareAndSet(value, currentState4.copy(found, currentState4.secondsLeft, currentState4.status, currentState4.review))) {
                        return Unit.INSTANCE;
                    }
                } while (true);
            default:
                throw new IllegalArgumentException("TestUpdateFlow kind " + kind + " is left out of the build (README)");
        }
    }
}
