package app.screenmodel

import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Kind 0 waits, clears the state and, when the model is kept alive, starts kind 1;
 * kind 1 emits an event to the model's event flow.
 */
class ResetDelayJob(
    val kind: Int,
    val owner: SharedScreenModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any kind other than 0 takes the emit branch.
        when (kind) {
            0 -> {
                delay(5000L)
                owner.state.update { SharedScreenState(false) }
                if (owner.keepAlive) {
                    // Launched in screenModelScope, so it is cancelled with the model; without
                    // keepAlive this job sends no event.
                    owner.screenModelScope.launch(block = ResetDelayJob(1, owner))
                }
            }
            else -> owner.events.emit(SharedScreenEvent)
        }
    }
}
