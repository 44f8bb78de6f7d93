/*
 * Serializable enum of account business types, encoded by constant name.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
enum class AccountBusinessType {
    COMPANY,
    GOVERNMENT_ENTITY,
    INDIVIDUAL,
    NON_PROFIT
}
