package app.activation

import androidx.compose.runtime.staticCompositionLocalOf
import app.device.DeviceContextHolder

// The device tests' CompositionLocals, provided by DeviceTestContent.

/** The context holder the vibration test uses as its haptics manager. */
val LocalDeviceContextHolder = staticCompositionLocalOf<DeviceContextHolder> { error("LocalDeviceContextHolder not provided") }

/** The activity's NFC tag-id events, for the NFC test. */
val LocalNfcState = staticCompositionLocalOf<app.device.NfcState> { error("LocalNfcState not provided") }

/** The location host (fused location and the map), for the GPS test. */
val LocalLocationMapView = staticCompositionLocalOf<app.device.LocationMapView> { error("LocalLocationMapView not provided") }
