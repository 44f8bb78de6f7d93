package app.screen.watch

import app.devicecheck.TestUpdateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * Type 0 collects deviceTestSource, 1 emits one WatchFeature event, and any other type runs the
 * countdown.
 */
public class WatchCountdownContinuation(private val type: Int, private val screenModel: WatchViewModel) : suspend (CoroutineScope) -> Unit {
       override suspend operator fun invoke(scope: CoroutineScope): Unit = when (type) {
            0 -> run {
              screenModel.deviceTestSource.collect(TestUpdateFlow(7, screenModel))
             }
            1 -> run {
              screenModel.events.emit(WatchFeature)
             }
            else -> run {
              // Counts down once per second while the status is 0, then marks the status as 1.
              while (screenModel.state.value.secondsLeft > 0 && screenModel.state.value.status == 0) {
                  // The wait comes before each decrement, so secondsLeft 3 reaches 0 about three
                  // seconds after start.
                  delay(1000L)
                  screenModel.mutableState.update { it.copy(secondsLeft = it.secondsLeft - 1) }
              }
              // Rechecked so a status set elsewhere during the countdown is not overwritten with
              // 1.
              if (screenModel.state.value.status == 0) {
                  screenModel.mutableState.update { it.copy(status = 1) }
              }
             }
        }
}
