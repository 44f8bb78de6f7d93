/*
 * The proration behavior options for subscription item changes, serialized by constant name.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
enum class SubscriptionItemProrationBehaviorType {
    ALWAYS_INVOICE,
    CREATE_PRORATIONS,
    NONE
}
