/*
 * Declares static CompositionLocals for the repositories, logger and device helpers the screens
 * need. Each one throws at its first read outside a provider rather than giving a silent default.
 * Because they are static locals, changing a provided value recomposes the whole subtree under the
 * provider instead of tracking the individual readers.
 */
package app.activation

import androidx.compose.runtime.staticCompositionLocalOf
import app.device.AgentLogger
import app.device.AudioRecorder
import app.device.SensorTracker
import app.device.SoundPlayer
import app.device.VolumeMonitor
import app.repository.DeviceRepository
import diagnostic.model.DeviceTestItem
import diagnostic.model.DeviceTestItem2
import kotlinx.coroutines.flow.MutableStateFlow

// The CompositionLocals the screens read, provided by DeviceTestContent.

/** The active test's catalogue items. */
val LocalDeviceTestSource = staticCompositionLocalOf<MutableStateFlow<List<DeviceTestItem>>> { error("LocalDeviceTestSource not provided") }

val LocalUtilRepository = staticCompositionLocalOf<UtilRepository> { error("LocalUtilRepository not provided") }

val LocalDeviceRepository = staticCompositionLocalOf<DeviceRepository> { error("LocalDeviceRepository not provided") }

val LocalAgentLogger = staticCompositionLocalOf<AgentLogger> { error("LocalAgentLogger not provided") }

val LocalVolumeMonitor = staticCompositionLocalOf<VolumeMonitor> { error("LocalVolumeMonitor not provided") }

val LocalSensorTracker = staticCompositionLocalOf<SensorTracker> { error("LocalSensorTracker not provided") }

val LocalSoundPlayer = staticCompositionLocalOf<SoundPlayer> { error("LocalSoundPlayer not provided") }

val LocalAudioRecorder = staticCompositionLocalOf<AudioRecorder> { error("LocalAudioRecorder not provided") }

/** The active test's individual (sub-test) items: cameras, charge, speakers, microphones. */
val LocalEventFlow = staticCompositionLocalOf<MutableStateFlow<List<DeviceTestItem2>>> { error("LocalEventFlow not provided") }

/** The same locals under the names the dead-pixel and display-colours screens read. */
object AppLocals {
    /**
     * These getters return the very same CompositionLocal objects, so providing
     * LocalDeviceTestSource also serves reads through AppLocals.deviceTestSource, and likewise for
     * the other two.
     */
    val deviceTestSource get() = LocalDeviceTestSource
    val utilRepository get() = LocalUtilRepository
    val agentLogger get() = LocalAgentLogger
}
