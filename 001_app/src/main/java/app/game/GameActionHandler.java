/*
 * Handles the two callbacks of the green pixel test against the shared GameViewModel state. A
 * touch is matched against the current green pixels. A hit adds that pixel's index to the touched
 * set. A miss records the position in userPixels and fails the test as DAMAGED. Once the set holds
 * three indexes, screen 0 moves to the next screen with fresh pixels, and any later screen passes
 * the test. Each update is a compareAndSet loop that rebuilds the state from the latest value
 * until no other update has slipped in between.
 */
package app.game;

import diagnostic.model.TestResult;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Variant 0 takes a container size and respawns the green pixels; any other variant takes a touch
 * position. Both come packed in a Long, the first value in the high 32 bits.
 */
public final class GameActionHandler implements Function1 {
    public final int variant;
    public final GameViewModel viewModel;

    public GameActionHandler(GameViewModel gameViewModel, int variant) {
        this.variant = variant;
        this.viewModel = gameViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0: {
                long containerSize = (Long) obj;
                this.viewModel.spawnGreenPixels(containerSize);
                return Unit.INSTANCE;
            }
            default: {
                long position = (Long) obj;
                GameViewModel gameViewModel = this.viewModel;
                MutableStateFlow mutableState = gameViewModel.getMutableStateFlow();
                StateFlow state = gameViewModel.getState();
                GameState current = (GameState) state.getValue();
                Iterator it = current.greenPixels.iterator();
                // Ends as the index of the first green pixel within reach, or -1 if there is none.
                // With pixels at (100,100) and (300,100), a touch at (130,140) is 50 from the
                // first pixel and gives index 0.
                int touchedIndex = 0;
                while (true) {
                    if (!it.hasNext()) {
                        touchedIndex = -1;
                        break;
                    }
                    // A touch closer than 60 to a green pixel counts as a hit.
                    if (distance((Long) it.next(), position) < 60.0f) {
                        break;
                    }
                    touchedIndex++;
                }
                if (touchedIndex != -1) {
                    Set touched = current.touchedPixels;
                    Integer boxedIndex = touchedIndex;
                    Intrinsics.checkNotNullParameter(touched, "<this>");
                    // The current state's set is left unchanged, and a new set gets the old
                    // indexes plus the new one. Touching the same pixel again adds nothing, so
                    // only distinct pixels count toward three.
                    LinkedHashSet set = new LinkedHashSet<>(MapsKt.mapCapacity(touched.size() + 1));
                    set.addAll((Collection) touched);
                    set.add(boxedIndex);
                    if (set.size() == 3) {
                        if (current.currentScreen == 0) {
                            Object expected;
                            GameState snapshot;
                            // Mask 125 keeps every field except currentScreen, which becomes the
                            // latest screen plus one.
                            do {
                                expected = mutableState.getValue();
                                snapshot = (GameState) expected;
                            } while (!mutableState.compareAndSet(expected, GameState.copy$default(snapshot, null, snapshot.currentScreen + 1, 0L, null, null, null, 0.0f, 125)));
                            // Reads the container size again from the state that was just updated,
                            // so the new pixels fit the same area.
                            gameViewModel.spawnGreenPixels(((GameState) state.getValue()).containerSize);
                            Object value;
                            // Mask 79 replaces only touchedPixels and userPixels, and both become
                            // empty.
                            while (!mutableState.compareAndSet(value = mutableState.getValue(),
                                    GameState.copy$default((GameState) value, null, 0, 0L, null, SetsKt.emptySet(), CollectionsKt.emptyList(), 0.0f, 79))) {}
                        } else {
                            // Three touches on any screen other than 0 end the test.
                            gameViewModel.finishTest(TestResult.PASS);
                        }
                    } else {
                        // Mask 111 replaces only touchedPixels, with the enlarged set.
                        Object value;
                        while (!mutableState.compareAndSet(value = mutableState.getValue(),
                                GameState.copy$default((GameState) value, null, 0, 0L, null, set, null, 0.0f, 111))) {}
                    }
                } else {
                    // Mask 95 replaces only userPixels, appending the missed position to the
                    // latest list before the test is failed.
                    Object expected;
                    GameState snapshot;
                    do {
                        expected = mutableState.getValue();
                        snapshot = (GameState) expected;
                    } while (!mutableState.compareAndSet(expected, GameState.copy$default(snapshot, null, 0, 0L, null, null, CollectionsKt.plus((Collection) snapshot.userPixels, position), 0.0f, 95)));
                    gameViewModel.finishTest(TestResult.DAMAGED);
                }
                return Unit.INSTANCE;
            }
        }
    }

    /** The distance between two packed positions (x in the high 32 bits, y in the low 32 bits). */
    private static float distance(long a, long b) {
        // The high halves hold x and the low halves y; casting a long to int keeps its low 32
        // bits. Points (0,0) and (30,40) are 50 apart.
        float dx = Float.intBitsToFloat((int) (a >> 32)) - Float.intBitsToFloat((int) (b >> 32));
        float dy = Float.intBitsToFloat((int) a) - Float.intBitsToFloat((int) b);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
