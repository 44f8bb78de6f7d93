/*
 * Three account types; CreateAccountRequest falls back to STANDARD when type is absent, as
 * ModelJsonTest checks.
 */
package com.adcentral.client.model.stripe

import kotlinx.serialization.Serializable

/**
 * Stripe Connect account types; serialized by constant name.
 */
@Serializable
enum class StripeAccountsTypes {
    STANDARD,
    EXPRESS,
    CUSTOM
}
