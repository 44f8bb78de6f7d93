/*
 * Gives ScreenModelProvider a flag that starts set and a job that can clear it and signal closing.
 */
package app.screenmodel

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The state of [SharedScreenModel]: set while the screen is fresh, cleared by [ResetDelayJob] after 5 s. */
data class SharedScreenState(val active: Boolean)

/** The event that closes [ScreenModelProvider]. */
object SharedScreenEvent

/**
 * The model of [ScreenModelProvider]: it starts [ResetDelayJob] kind 0, which clears [state] after
 * 5 s and, when [keepAlive], sends [SharedScreenEvent] on [events].
 */
class SharedScreenModel(val keepAlive: Boolean) : ScreenModel {
    val state = MutableStateFlow(SharedScreenState(true))
    /**
     * With no replay or buffer, emit suspends until the current collectors take the event, and an
     * event sent while no one collects is dropped.
     */
    val events = MutableSharedFlow<SharedScreenEvent>()

    init {
        // The job belongs to screenModelScope, so disposing the model early cancels it before the
        // flag is cleared or the event is sent.
        screenModelScope.launch(block = ResetDelayJob(0, this))
    }
}
