package app.game

import app.devicecheck.TestUpdateFlow
import kotlinx.coroutines.CoroutineScope

/** The event the dead-pixel test sends when its result is stored. */
object GameFeature

/**
 * Type 0 collects the catalogue (lordeTor), suspending until that flow ends or the scope is
 * cancelled; any other type emits one GameFeature event.
 */
public class GameStartContinuation(private val type: Int, private val screenModel: GameViewModel) : suspend (CoroutineScope) -> Unit {
       override suspend operator fun invoke(scope: CoroutineScope): Unit = when (type) {
            0 -> run {
              screenModel.lordeTor.collect(TestUpdateFlow(6, screenModel))
             }
            else -> run {
              screenModel.events.emit(GameFeature)
             }
        }
}
