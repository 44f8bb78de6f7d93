package com.ralrovio.adcentral.device.tester.models.ios

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.Serializable

@Serializable
sealed class IosDeviceTesterRequest {

  @Serializable
  data class StartCamera(
    override val parentProcessId: Long,
    val cameraId: String,
    val output: String,
  ) : IosDeviceTesterRequest() {
    /**
     * Both requests share the same fixed 30-minute limit.
     */
    override fun timeout(): Duration = 30.toDuration(DurationUnit.MINUTES)
  }

  @Serializable
  data class SysLog(
    override val parentProcessId: Long,
    val deviceUdid: String,
  ) : IosDeviceTesterRequest() {
    override fun timeout(): Duration = 30.toDuration(DurationUnit.MINUTES)
  }
}
