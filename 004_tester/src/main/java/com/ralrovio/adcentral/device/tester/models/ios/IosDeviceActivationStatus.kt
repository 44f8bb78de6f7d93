/*
 * Serializable enum of the four status values an activation result carries.
 */
package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.serialization.Serializable

@Serializable
enum class IosDeviceActivationStatus {
    ERROR,
    SUCCESS,
    ID_REQUIRED,
    UNKNOWN_ERROR
}
