/*
 * Serializable Stripe options for an account link request; omitted fields take their defaults, so
 * a missing type means account onboarding.
 */
package com.ralrovio.adcentral.payments.server.model

import com.ralrovio.adcentral.payments.server.model.stripe.AccountLinkType
import kotlinx.serialization.Serializable

@Serializable
data class PaymentAccountLinkRequestStripeData(
    val type: AccountLinkType? = AccountLinkType.ACCOUNT_ONBOARDING,
    val refreshUrl: String? = null,
    val returnUrl: String? = null
)
