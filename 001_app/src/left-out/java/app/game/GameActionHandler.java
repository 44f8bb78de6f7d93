package app.game;

import diagnostic.model.TestResult;
import g6.H_2;
import g6.t_2;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import q2.l_2;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Variant 0 takes a container size and respawns the green pixels; any other variant takes a touch
 * position.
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
                long containerSize = ((l_2) obj).a;
                this.viewModel.spawnGreenPixels(containerSize);
                return Unit.INSTANCE;
            }
            default: {
                long position = ((z1.b_2) obj).a;
                GameViewModel gameViewModel = this.viewModel;
                H_2 mutableState = gameViewModel.mutableState;
                t_2 state = gameViewModel.state;
                GameState current = (GameState) state.S.getValue();
                Iterator it = current.greenPixels.iterator();
                // Ends as the index of the first green pixel within reach of the touch, or -1 when
                // none is.
                int touchedIndex = 0;
                while (true) {
                    if (!it.hasNext()) {
                        touchedIndex = -1;
                        break;
                    }
                    // A touch closer than 60 to a green pixel counts as a hit.
                    if (z1.b_2.c(z1.b_2.d(((z1.b_2) it.next()).a, position)) < 60.0f) {
                        break;
                    }
                    touchedIndex++;
                }
                if (touchedIndex != -1) {
                    Set touched = current.touchedPixels;
                    Integer boxedIndex = touchedIndex;
                    Intrinsics.checkNotNullParameter(touched, "<this>");
                    // Builds a new set instead of changing touchedPixels; touching an already
                    // counted pixel leaves the size unchanged.
                    LinkedHashSet set = new LinkedHashSet<>(MapsKt.mapCapacity(touched.size() + 1));
                    set.addAll((Collection) touched);
                    set.add(boxedIndex);
                    // Three distinct touched pixels finish a screen: screen 0 moves on and
                    // respawns, and any later screen passes the test.
                    if (set.size() == 3) {
                        if (current.currentScreen == 0) {
                            Object expected;
                            GameState snapshot;
                            // Compare-and-set retry loop; mask 125 replaces only currentScreen,
                            // advancing it by one.
                            do {
                                expected = mutableState.getValue();
                                snapshot = (GameState) expected;
                            } while (!mutableState.f(expected, GameState.copy$default(snapshot, null, snapshot.currentScreen + 1, 0L, null, null, null, 0.0f, 125)));
                            // Spawns the new pixels for the same container size after the screen
                            // has advanced.
                            gameViewModel.spawnGreenPixels(((GameState) state.S.getValue()).containerSize);
                            Object value;
                            // Mask 79 keeps every field except touchedPixels and userPixels, which
                            // become empty.
                            while (!mutableState.f(value = mutableState.getValue(),
                                    GameState.copy$default((GameState) value, null, 0, 0L, null, EmptySet.INSTANCE, EmptyList.INSTANCE, 0.0f, 79))) {}
                        } else {
                            gameViewModel.finishTest(TestResult.PASS);
                        }
                    } else {
                        // Mask 111 replaces only touchedPixels with the grown set.
                        Object value;
                        while (!mutableState.f(value = mutableState.getValue(),
                                GameState.copy$default((GameState) value, null, 0, 0L, null, set, null, 0.0f, 111))) {}
                    }
                } else {
                    // A touch away from every green pixel is added to userPixels (mask 95), then
                    // the test ends as DAMAGED.
                    Object expected;
                    GameState snapshot;
                    do {
                        expected = mutableState.getValue();
                        snapshot = (GameState) expected;
                    } while (!mutableState.f(expected, GameState.copy$default(snapshot, null, 0, 0L, null, null, CollectionsKt.plus((Collection) snapshot.userPixels, new z1.b_2(position)), 0.0f, 95)));
                    gameViewModel.finishTest(TestResult.DAMAGED);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
