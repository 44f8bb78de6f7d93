package app.devicetest10

import kotlinx.coroutines.CoroutineScope

// Kind 0 collects the outputs flow; any other kind emits the finished event.
class GameCoroutine(
    private val viewModel: DeviceTestViewModel,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                // Suspends until the catalogue flow completes or the calling scope is cancelled.
                viewModel.lordeTor.collect { viewModel.onOutputsChanged(it as List<*>) }
            }
            else -> {
                viewModel.events.emit(DeviceTestFinished)
            }
        }
    }
}
