package app.activation

import androidx.compose.runtime.staticCompositionLocalOf
import app.device.AgentLogger
import app.repository.DeviceRepository
import diagnostic.model.DeviceTestItem
import kotlinx.coroutines.flow.MutableStateFlow

// The CompositionLocals the screens read, provided by DeviceTestContent.

/** The active test's catalogue items. */
val LocalDeviceTestSource = staticCompositionLocalOf<MutableStateFlow<List<DeviceTestItem>>> { error("LocalDeviceTestSource not provided") }

val LocalUtilRepository = staticCompositionLocalOf<UtilRepository> { error("LocalUtilRepository not provided") }

val LocalDeviceRepository = staticCompositionLocalOf<DeviceRepository> { error("LocalDeviceRepository not provided") }

val LocalAgentLogger = staticCompositionLocalOf<AgentLogger> { error("LocalAgentLogger not provided") }
