/*
 * Holds one risk-outreach issue, with the same fields as CurrentIssueIdentityVerification.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails if any field is absent.
 */
@Serializable
data class CurrentIssueRiskOutReach(
    val path: String,
    @SerialName("requested_documents")
    val requestedDocuments: List<String>,
    val message: String
)
