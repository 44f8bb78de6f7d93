/*
 * Device activation state, serialized by its constant name.
 */
package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.Serializable

@Serializable
enum class ActivationState {
    ACTIVATED,
    DEACTIVATED
}
