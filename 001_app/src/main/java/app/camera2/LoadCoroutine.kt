package app.camera2

import kotlinx.coroutines.CoroutineScope

class LoadCoroutine(private val model: CameraViewModel, private val mode: Int) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
		// Any mode other than 0 emits one FrontCameraFeature and returns.
		when (mode) {
			// collecting a state flow never completes
			0 -> model.lordeTor.collect(ModelCollector(9, model))
			else -> model.eventFlow.emit(FrontCameraFeature)
		}
	}
}
