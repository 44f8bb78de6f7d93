/*
 * Serializable two-constant enum; declared names are its serialized values.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
enum class AccountLinkType {
    ACCOUNT_ONBOARDING,
    ACCOUNT_UPDATE
}
