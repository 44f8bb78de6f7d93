/*
 * Turns a test type into one event on the controller's event flow: index 0 emits TestResultEvent,
 * and every other index, negatives included, emits RunTestEvent.
 */
package app.lordetor

import diagnostic.model.TestType
import kotlinx.coroutines.CoroutineScope

class ScreenModelInitLambda(
    private val screenModel: DeviceTestController,
    private val test: TestType,
    private val index: Int
) {

    private val eventFlow get() = screenModel.eventFlow

    suspend operator fun invoke(scope: CoroutineScope) {
        when (index) {
            0 -> {
                eventFlow.emit(TestResultEvent(test))
            }

            else -> {
                eventFlow.emit(RunTestEvent(test))
            }
        }
    }
}
