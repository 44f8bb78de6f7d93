/*
 * Two reader systems, ANDROID and IOS, matched against input by exact constant name.
 */
package com.adcentral.client.model.payment

import kotlinx.serialization.Serializable

/**
 * The operating system of a terminal reader; serialized by constant name.
 */
@Serializable
enum class PaymentTerminalReaderOsTypes {
    ANDROID,
    IOS
}
