/*
 * Serializable set of message kinds, each about a factory reset: asking permission, its allowance
 * or denial, and its start.
 */
package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.Serializable

@Serializable
enum class HelperMessageType {
    FACTORY_RESET_PERMISSION,
    FACTORY_RESET_ALLOWED,
    FACTORY_RESET_DENIED,
    FACTORY_RESET_STARTED
}
