/*
 * Serializable value holding six optional statement-descriptor strings, each null unless set.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input that omits any of them.
 */
@Serializable
data class AccountSettingsPayments(
    val statementDescriptor: String? = null,
    val statementDescriptorKana: String? = null,
    val statementDescriptorKanji: String? = null,
    val statementDescriptorPrefix: String? = null,
    val statementDescriptorPrefixKana: String? = null,
    val statementDescriptorPrefixKanji: String? = null
)
