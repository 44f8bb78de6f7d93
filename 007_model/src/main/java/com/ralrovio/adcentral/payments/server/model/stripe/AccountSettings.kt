/*
 * Groups optional account settings sections, such as branding, payments and payouts, into one
 * immutable serializable value.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

/**
 * Because every field defaults to null, kotlinx.serialization can decode input that omits any of
 * these keys.
 */
@Serializable
data class AccountSettings(
    val bacsDebitPaymentsDisplayName: String? = null,
    val branding: AccountSettingsBranding? = null,
    val cardIssuingTosAcceptance: AcceptData? = null,
    val cardPaymentsDeclineOn: AccountSettingsDeclineOn? = null,
    val payments: AccountSettingsPayments? = null,
    val payouts: AccountSettingsPayouts? = null
)
