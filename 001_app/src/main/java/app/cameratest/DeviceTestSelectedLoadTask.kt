package app.cameratest

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine bodies run for [DeviceTestViewModel]; [task] selects which one:
 * 0 and 1 collect the model's update flows, any other value emits the back effect.
 */
class DeviceTestSelectedLoadTask(
    private val screenModel: DeviceTestViewModel,
    private val task: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (task) {
            // Each collector gets the same index as its task, and collection lasts until the flow
            // completes or the scope is cancelled.
            0 -> screenModel.lordeTor.collect(DeviceListCallback(screenModel, 0))
            1 -> screenModel.individualLordeTor.collect(DeviceListCallback(screenModel, 1))
            else -> screenModel.stateFlow.emit(SelectedTestBackEffect)
        }
    }
}
