package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.Serializable

/**
 * Serialized by constant name, so renaming a constant changes stored data.
 */
@Serializable
enum class FactoryResetState {
    IDLE, // Init state
    STARTED, // start flow factory reset
    RESTARTED_DEVICE, // RESTART DEVICE
    COMPLETED, // factory reset completed
    SUCCESS,
    FAILED
}
