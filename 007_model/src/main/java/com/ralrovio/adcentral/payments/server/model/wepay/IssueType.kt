/*
 * Lists the kinds of issue, each read from and written to its snake_case JSON string by
 * kotlinx.serialization.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With a default Json setup, decoding a string that matches none of these serial names throws
 * instead of giving a value.
 */
@Serializable
enum class IssueType {
    @SerialName("additional_documents_required")
    AdditionalDocumentsRequired,

    @SerialName("errant_fields")
    ErrantFields,

    @SerialName("identity_verification")
    IdentityVerification,

    @SerialName("in_review")
    InReview,

    @SerialName("risk_outreach")
    RiskOutreach
}
