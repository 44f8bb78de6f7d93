/*
 * Says whether an item operation targets the base plan or an add-on.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
enum class SubscriptionItemOperationType {
    BASE_PLAN,
    ADDON
}
