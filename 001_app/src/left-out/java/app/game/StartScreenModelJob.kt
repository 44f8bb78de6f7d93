package app.game

import app.devicecheck.TestUpdateFlow
import kotlinx.coroutines.CoroutineScope

/**
 * Type 0 collects deviceTestSource, suspending until that flow ends or the scope is cancelled; any
 * other type emits one GameCoroutine event.
 */
public class GameStartContinuation(private val type: Int, private val screenModel: GameViewModel) : suspend (CoroutineScope) -> Unit {
       override suspend operator fun invoke(scope: CoroutineScope): Unit = when (type) {
            0 -> run {
              screenModel.deviceTestSource.collect(TestUpdateFlow(6, screenModel))
             }
            else -> run {
              screenModel.events.emit(GameCoroutine)
             }
        }
}
