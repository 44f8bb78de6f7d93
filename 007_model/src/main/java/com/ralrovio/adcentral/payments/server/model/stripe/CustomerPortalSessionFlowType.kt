/*
 * Serializable enum of portal session flow types, whose only value is PAYMENT_METHOD_UPDATE.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
enum class CustomerPortalSessionFlowType {
    PAYMENT_METHOD_UPDATE
}
