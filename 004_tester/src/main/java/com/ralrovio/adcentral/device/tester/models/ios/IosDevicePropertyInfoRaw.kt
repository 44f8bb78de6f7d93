/*
 * Serializable holder for a single integer lockdowndResult value, with no other logic.
 */
package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.serialization.Serializable

@Serializable
data class IosDevicePropertyInfoRaw(val lockdowndResult: Int)
