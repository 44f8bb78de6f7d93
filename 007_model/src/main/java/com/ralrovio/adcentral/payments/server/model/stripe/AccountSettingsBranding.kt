/*
 * Holds four optional branding strings for kotlinx.serialization; each defaults to null, so fields
 * missing from the input decode as null.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
data class AccountSettingsBranding(
    val icon: String? = null,
    val logo: String? = null,
    val primaryColor: String? = null,
    val secondaryColor: String? = null,
)
