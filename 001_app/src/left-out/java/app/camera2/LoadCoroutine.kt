package app.camera2

import collectors.ModelCollector

class LoadCoroutine(private val model: CameraViewModel, private val mode: Int) {

	suspend operator fun invoke() {
		// Any mode other than 0 emits one LoadEvent and returns.
		when (mode) {
			// collecting a state flow never completes
			0 -> model.lordeTor.collect(ModelCollector(9, model))
			else -> model.eventFlow.emit(LoadEvent)
		}
	}
}
