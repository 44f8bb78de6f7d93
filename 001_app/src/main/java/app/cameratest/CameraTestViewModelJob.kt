/*
 * Event, effect and result types of the rear-camera lens test, with the jobs its model runs. Both
 * setEvent extensions hand the current value of individualLordeTor to the model's update call.
 * uiEffect exposes the list model's eventChannel as a SharedFlow. CameraTestViewModelJob is a
 * suspending function of a coroutine scope, so a caller launches it and picks the job by kind.
 */
package app.cameratest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow

/** The result events of a lens test, handled by FeatureDispatch case 17. */
abstract class OnResult

/** Every lens is answered: the rear camera's result is stored. */
object OnResultRearCameraTest : OnResult()

/** The effect that takes the lens list back (DeviceTestSelectedLoadTask's last task). */
object SelectedTestBackEffect

/**
 * The events the lens list sends its model; Load rebuilds the lens items with their stored results
 * ([OnRunRearCameraTest] is the other).
 */
abstract class DeviceTestSelectedEvent {
    object Load : DeviceTestSelectedEvent()
}

/** The events a lens test sends its model; Load rebuilds the lens items with their stored results. */
sealed interface IndividualDeviceTestEvent {
    object Load : IndividualDeviceTestEvent
}

@Suppress("UNCHECKED_CAST")
fun DeviceTestViewModel.setEvent(event: DeviceTestSelectedEvent) = updateIndividualSelection(individualLordeTor.value as List<Any?>)

@Suppress("UNCHECKED_CAST")
fun CameraTestViewModel.setEvent(event: IndividualDeviceTestEvent) = updateIndividualTests(individualLordeTor.value as List<Any?>)

/** The lens list's navigation effects. */
@Suppress("UNCHECKED_CAST")
val DeviceTestViewModel.uiEffect: SharedFlow<Any?> get() = eventChannel as SharedFlow<Any?>

/**
 * Jobs of a lens test: kind 0 takes the catalogue's REAR_CAMERA item, 1 the lens items; 3 sends
 * the rear camera's result (every lens answered), any other kind the lens result.
 */
class CameraTestViewModelJob(private val viewModel: CameraTestViewModel, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    // Kinds 0 and 1 stay in collect until the flow completes or the scope is cancelled, and each
    // value goes to DeviceListCollector. The emitting kinds return once their result is sent. Kind
    // 2, like any unlisted kind, sends OnResultIndividualDeviceTest.
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> viewModel.lordeTor.collect(DeviceListCollector(viewModel, 0))
            1 -> viewModel.individualLordeTor.collect(DeviceListCollector(viewModel, 1))
            3 -> viewModel.resultChannel.emit(OnResultRearCameraTest)
            else -> viewModel.resultChannel.emit(OnResultIndividualDeviceTest.INSTANCE)
        }
    }
}
