package app.coroutines

import kotlinx.coroutines.CoroutineScope

/** Resets [pressScope] from inside a launched coroutine. */
internal fun resetPress(pressScope: PressScope): suspend CoroutineScope.() -> Unit = {
    pressScope.reset()
}
