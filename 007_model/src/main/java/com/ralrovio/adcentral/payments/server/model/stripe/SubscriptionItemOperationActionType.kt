/*
 * The kinds of change an operation can make to a subscription item, serialized by constant name.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
enum class SubscriptionItemOperationActionType {
    ADD,
    UPDATE,
    REMOVE
}
