/*
 * Serializable set of Stripe link states, from unsupported country to full readiness.
 */
package com.ralrovio.adcentral.payments.server.model

import kotlinx.serialization.Serializable

@Serializable
enum class StripeStatusLink {
  COUNTRY_NOT_SUPPORTED, REQUIRE_SIGN_UP, ONBOARDING, READY_FOR_PAYMENTS, READY_FOR_CHARGES_PAYOUTS;
}
