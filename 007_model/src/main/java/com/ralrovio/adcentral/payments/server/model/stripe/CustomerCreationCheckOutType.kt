/*
 * Serializable enum of two customer-creation modes for checkout: ALWAYS or IF_REQUIRED.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
enum class CustomerCreationCheckOutType {
    ALWAYS, IF_REQUIRED
}
