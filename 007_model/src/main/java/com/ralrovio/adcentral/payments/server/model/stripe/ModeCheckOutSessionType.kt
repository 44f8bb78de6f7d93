/*
 * Serializable set of the three checkout session modes: payment, setup, subscription.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
enum class ModeCheckOutSessionType {
    PAYMENT,
    SETUP,
    SUBSCRIPTION
}
