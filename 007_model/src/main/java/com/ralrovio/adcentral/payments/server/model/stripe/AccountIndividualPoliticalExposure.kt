/*
 * Serializable enum with EXISTING and NONE, encoded as those exact names.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
enum class AccountIndividualPoliticalExposure {
    EXISTING,
    NONE
}
