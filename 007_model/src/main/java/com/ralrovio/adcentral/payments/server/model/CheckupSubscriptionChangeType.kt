/*
 * Two subscription change kinds, INCREMENT and DOWNGRADE, serialized by constant name.
 */
package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

@Serializable
enum class CheckupSubscriptionChangeType {
    INCREMENT,
    DOWNGRADE,
}
