/*
 * Shows the camera screen by building a CameraViewModel from composition locals and keeping it in
 * the screen model store. The model is bound to the navigator and this screen once the first
 * composition is done. The model is then passed to CameraScreenContent.
 */
package app.camera2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.activation.LocalAgentLogger
import app.activation.LocalDeviceRepository
import app.activation.LocalDeviceTestSource as LocalLordeTor
import app.activation.LocalUtilRepository
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

class ScreenModelHost(val id: String) : Screen {

	/**
	 * uniqueScreenKey gives each instance its own key, so two hosts with the same id still get
	 * separate models.
	 */
	override val key: ScreenKey = uniqueScreenKey

	@Composable
	override fun Content() {
		val navigator = LocalNavigator.currentOrThrow
		val lordeTor = LocalLordeTor.current
		val deviceRepository = LocalDeviceRepository.current
		val agentLogger = LocalAgentLogger.current
		val utilRepository = LocalUtilRepository.current

		// kept in the screen model store under "<key>:<model class>:default"
		val model = rememberScreenModel {
			CameraViewModel(id, lordeTor, utilRepository, deviceRepository, agentLogger)
		}

		// The Unit key runs this once per entry into composition, not on recomposition.
		// CameraScreenContent is therefore composed before bind runs.
		LaunchedEffect(Unit) {
			model.bind(navigator, this@ScreenModelHost)
		}

		CameraScreenContent(model)
	}

}
